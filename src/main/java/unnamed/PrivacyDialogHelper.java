/*
 * Shows a consent dialog that can't be cancelled and tells whether the stored consent is current.
 * Each of its two links and two buttons calls one method of a Listener. Agree first stores the
 * privacy_version string resource through PrivacyState and then calls onAgree, so isAgreed is true
 * from then on for that build. A build with another version string makes isAgreed false again, and
 * the dialog is shown anew.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bellalix.template.R;

/** The privacy dialog: agree, disagree and the links to the two documents. */
public class PrivacyDialogHelper {
    /**
     * The dialog fragment is added under this tag, so findFragmentByTag can find it again.
     */
    public static final String TAG = "privacy";

    public interface Listener {
        void onAgree();

        void onUserAgreement();

        void onPrivacyPolicy();

        void onDisagree();
    }

    /** Whether the user accepted the current privacy version. */
    public static boolean isAgreed(Context context) {
        // Exact string comparison, so any change to the version resource means earlier consent no
        // longer counts.
        return context.getString(R.string.privacy_version).equals(PrivacyState.getAcceptedVersion());
    }

    public static void show(Activity activity, FragmentManager fragmentManager, Listener listener) {
        PrivacyDialog dialog = new PrivacyDialog();
        dialog.listener = listener;
        // Back presses and outside taps can't dismiss it, so the user has to choose one of the two
        // buttons.
        dialog.setCancelable(false);
        dialog.show(fragmentManager, TAG);
    }

    public static class PrivacyDialog extends AppCompatDialogFragment {
        /**
         * Set by show before the dialog is shown, and called by every click handler below.
         */
        Listener listener;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            View view = View.inflate(requireContext(), R.layout.dialog_privacy, null);
            // The links only call the listener, and the dialog stays open, so the user can read a
            // document and still answer.
            view.findViewById(R.id.tv_user_agreement).setOnClickListener(v -> listener.onUserAgreement());
            view.findViewById(R.id.tv_privacy_policy).setOnClickListener(v -> listener.onPrivacyPolicy());
            return new AlertDialog.Builder(requireContext())
                    .setTitle(R.string.privacy_title)
                    .setView(view)
                    .setPositiveButton(R.string.privacy_agree, (d, which) -> {
                        // The version is stored before onAgree runs, so a listener that checks
                        // isAgreed already sees true.
                        PrivacyState.setAcceptedVersion(getString(R.string.privacy_version));
                        listener.onAgree();
                    })
                    .setNegativeButton(R.string.privacy_disagree, (d, which) -> listener.onDisagree())
                    .create();
        }
    }
}
