package unnamed;

import android.content.Context;

import com.bellalix.template.R;

public class ChannelHelper {

    /** The channel this build is published on. */
    public static String getChannel(Context context) {
        return context.getString(R.string.channel);
    }
}
