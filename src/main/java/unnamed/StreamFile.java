package unnamed;

/**
 * One stream of a video: its format and its address.
 */
public class StreamFile {
    private final StreamFormat format;
    private final String url;

    StreamFile(StreamFormat format, String url) {
        this.format = format;
        this.url = url;
    }

    public StreamFormat getFormat() {
        return format;
    }

    public String getUrl() {
        return url;
    }
}
