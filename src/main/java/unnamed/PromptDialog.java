/*
 * Builder adds nothing to AlertDialog.Builder; it only takes the context.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The app's question dialogs.
 */
public class PromptDialog {

    public static class Builder extends AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
