package unnamed;

/**
 * What a stream holds: its file extension, its video height (-1 for audio alone), its audio
 * bitrate in kbit/s (-1 for video alone) and whether it is a DASH stream.
 */
public class StreamFormat {
    final String ext;
    private final int height;
    private final int audioBitrate;
    private final boolean dash;

    StreamFormat(String ext, int height, int audioBitrate, boolean dash) {
        this.ext = ext;
        this.height = height;
        this.audioBitrate = audioBitrate;
        this.dash = dash;
    }

    public int getHeight() {
        return height;
    }

    public int getAudioBitrate() {
        return audioBitrate;
    }

    public boolean isDash() {
        return dash;
    }
}
