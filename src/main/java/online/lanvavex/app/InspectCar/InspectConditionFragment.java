/*
 * Shows a non-cancelable full-screen inspection dialog with accept, fail and documents actions,
 * and passes each tap to the handler given to init. The host must be a MapActivity: onCreateView
 * subscribes to its subject to update or hide a timer text, and onDestroyView clears that
 * subscription. Resource flags choose which accept button is visible, whether the document link is
 * shown and which text it carries.
 */
package online.lanvavex.app.InspectCar;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import io.reactivex.disposables.CompositeDisposable;

import online.lanvavex.app.Activities.LanvaVexDialogFragment;
import online.lanvavex.app.Activities.MapActivity;
import online.lanvavex.app.R;

public class InspectConditionFragment extends LanvaVexDialogFragment {
    /**
     * Set only by init. Every click handler calls it without a null check, so init must run before
     * the user can tap any button.
     */
    private InspectConditionHandler mDelegate = null;
    /**
     * Cleared rather than disposed in onDestroyView, so the same container can take a new
     * subscription when the view is created again.
     */
    private CompositeDisposable viewCreatedDisposable = new CompositeDisposable();

    private TextView timerInspect = null;


    public interface InspectConditionHandler {
        void OpenDocumentsDialog();

        void OnAccept();
        void OnFail();
    }

    public static InspectConditionFragment newInstance() {
        InspectConditionFragment fragment = new InspectConditionFragment();
        // Back presses and outside taps do not close the dialog, so it ends only through one of
        // its buttons.
        fragment.setCancelable(false);
        return fragment;
    }

    public void init(InspectConditionHandler delegate) {
        mDelegate = delegate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.inspect_condition_fragment, container, false);

        timerInspect = rootView.findViewById(R.id.timerInspect);

        // getDialog is null when the fragment is not shown as a dialog, and the window changes are
        // then skipped.
        final Dialog dlg = getDialog();
        if (dlg != null) {
            dlg.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            WindowManager.LayoutParams params = dlg.getWindow().getAttributes();
            // Zero dimming plus a transparent background means only the inflated layout is drawn
            // over the activity behind it.
            params.dimAmount = 0.0f;
            dlg.getWindow().setAttributes(params);
            dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        viewCreatedDisposable.add(
                ((MapActivity) requireActivity()).subject.subscribe(inspect -> {
                    if (getView() != null && timerInspect != null) {
                        if (inspect.getType() == 0) {
                            timerInspect.setText(inspect.getTimer());
                        } else {
                            timerInspect.setVisibility(View.GONE);
                        }
                    }

                })
        );
        ((TextView) rootView.findViewById(R.id.buttonInspectOk)).setTypeface(((TextView) rootView.findViewById(R.id.buttonInspectOk)).getTypeface(), Typeface.BOLD);
        ((TextView) rootView.findViewById(R.id.buttonInspectFail)).setTypeface(((TextView) rootView.findViewById(R.id.buttonInspectFail)).getTypeface(), Typeface.BOLD);

        boolean useReverseButtons = getResources().getBoolean(R.bool.inspectReverseButtons);
        // With the flag on, the bottom accept button is hidden and the top one shown. Both get the
        // same listener below.
        if (useReverseButtons) {
            rootView.findViewById(R.id.buttonInspectOk).setVisibility(View.GONE);
            rootView.findViewById(R.id.button_inspect_ok_top).setVisibility(View.VISIBLE);
        }

        rootView.findViewById(R.id.buttonInspectOk).setOnClickListener(view -> {
            dismiss();
            mDelegate.OnAccept();
        });

        rootView.findViewById(R.id.button_inspect_ok_top).setOnClickListener(view -> {
            dismiss();
            mDelegate.OnAccept();
        });

        TextView documentLink = rootView.findViewById(R.id.subtitle3);

        // The string takes two placeholders, filled with an opening bold colored font tag and its
        // closing tags, so the enclosed part renders in the configured color.
        String link_text = String.format(getString(R.string.inspect_second_text), "<b><font color='"+getString(R.string.inspect_second_color)+"'>", "</font></b>");
        documentLink.setText(Html.fromHtml(link_text));

        // Replaces the HTML text with an underline over characters 31 to 49. setSpan throws if
        // that string is shorter than 50 characters.
        if (getResources().getBoolean(R.bool.mangoo)) {
            SpannableString content = new SpannableString(getResources().getString(R.string.about_admission_act));
            content.setSpan(new UnderlineSpan(), 31, 50, 0);
            documentLink.setText(content);
        }

        documentLink.setOnClickListener((view) -> {
            mDelegate.OpenDocumentsDialog();
        });

        boolean showDocuments = getResources().getBoolean(R.bool.inspect_dialog_show_documents);

        if (showDocuments) {
            documentLink.setVisibility(View.VISIBLE);
        } else {
            documentLink.setVisibility(View.GONE);
        }


        rootView.findViewById(R.id.buttonInspectFail).setOnClickListener(view -> {
            dismiss();
            mDelegate.OnFail();
        });

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Applies the full-screen size again on every resume. requireDialog throws when the
        // fragment has no dialog.
        requireDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // Stops timer updates before the view is released.
        viewCreatedDisposable.clear();
        super.onDestroyView();
    }
}
