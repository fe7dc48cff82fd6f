package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/** Shows a title and a text. */
public class ContentSegment extends TimedSegment {
    private final String title;
    private final String text;

    public ContentSegment(String title, String text, long start, long end, ProgressListener listener) {
        super(start, end, listener);
        this.title = title;
        this.text = text;
    }

    @Override
    public View createView(Context context) {
        TextView view = new TextView(context);
        view.setText(title + "\n" + text);
        return view;
    }
}
