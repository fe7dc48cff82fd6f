/*
 * A timed segment whose view is a plain TextView showing the title, a line break, then the text.
 * Subclasses supply the rest of the segment's behaviour.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/** A segment that shows a title and a text. */
public abstract class TextSegment extends TimedSegment {
    private final String title;
    private final String text;

    protected TextSegment(String title, String text, long start, long end, ProgressListener listener) {
        super(start, end, listener);
        this.title = title;
        this.text = text;
    }

    @Override
    public View createView(Context context) {
        TextView view = new TextView(context);
        // Built by string concatenation, so a null title or text shows as the word null.
        view.setText(title + "\n" + text);
        return view;
    }
}
