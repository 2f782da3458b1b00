/*
 * Builds the about screen: onCreateView inflates the layout, and initViews looks up its views,
 * fills in the version and contact text and wires three TvButtons that open the user agreement
 * page, the privacy page and the feedback screen. Selecting any of those buttons writes its label
 * into the intro text, so the intro names the last selected button. updateOrientation lays the
 * panels out stacked or side by side by screen width, once after setup and again on each
 * configuration change. The host context must implement OnFragmentInteractionListener, or
 * attaching throws.
 */
package com.dormelia.tv.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormelia.tv.R;
import com.dormelia.tv.activity.FeedbackActivity;
import com.dormelia.tv.activity.H5Activity;
import com.dormelia.tv.utils.CommonUtils;
import com.dormelia.tv.utils.DensityUtils;
import com.dormelia.tv.utils.ScreenUtils;
import com.dormelia.tv.utils.VersionUtils;
import com.dormelia.tv.view.TvButton;

public class AboutFragment extends Fragment {
    public static final String TAG = AboutFragment.class.getSimpleName();

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    TextView tvAboutVersion;
    private TextView contentView;
    private TvButton userAgreementButton;
    private TvButton privateAgreementButton;
    private TvButton feedbackButton;

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener listener;

    private TextView introView;
    private LinearLayout rootLayout;
    private LinearLayout codeLayout;
    private RelativeLayout contentRelative;
    private RelativeLayout bottomRelative;
    private View rootView;

    public AboutFragment() {

    }

    /**
     * Stores both values in the arguments Bundle rather than in fields, so they survive the
     * framework recreating the fragment; onCreate reads them back.
     */
    public static AboutFragment newInstance(String param1, String param2) {
        AboutFragment fragment = new AboutFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the bare constructor instead of
        // newInstance, and both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_about, container, false);
        initViews(rootView);
        return rootView;
    }

    /**
     * Forwards the Uri to the host; between onDetach and the next onAttach the listener is null
     * and the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (listener != null) {
            listener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checking the context here means every later call through listener reaches the host
        // without further checks.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps a detached fragment from holding on to its old host.
        listener = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Relies on rootLayout and codeLayout having been found in initViews; before onCreateView
        // has run they are null.
        updateOrientation();
    }

    private void updateOrientation() {
        // Screens narrower than 870 dp, as converted by DensityUtils, stack the panels vertically
        // with no background behind the code panel; wider screens place them in a row and give the
        // code panel the bg_code colour.
        if (ScreenUtils.getScreenWidth(getActivity()) < DensityUtils.dp2px(870)) {
            rootLayout.setOrientation(LinearLayout.VERTICAL);
            codeLayout.setBackground(null);
        } else {
            rootLayout.setOrientation(LinearLayout.HORIZONTAL);
            codeLayout.setBackgroundResource(R.color.bg_code);
        }
    }

    private void initViews(View rootView) {
        contentRelative = (RelativeLayout) rootView.findViewById(R.id.about_content_rl);
        introView = (TextView) rootView.findViewById(R.id.about_btn_tv);
        tvAboutVersion = (TextView) rootView.findViewById(R.id.tv_about_version);
        contentView = (TextView) rootView.findViewById(R.id.tv_about_content);
        userAgreementButton = (TvButton) rootView.findViewById(R.id.ll_user_agreement);
        privateAgreementButton = (TvButton) rootView.findViewById(R.id.ll_private_agreement);
        feedbackButton = (TvButton) rootView.findViewById(R.id.ll_feedback);
        rootLayout = (LinearLayout) rootView.findViewById(R.id.about_root);
        codeLayout = (LinearLayout) rootView.findViewById(R.id.ll_about_code);
        contentRelative = (RelativeLayout) rootView.findViewById(R.id.about_content_rl);
        bottomRelative = (RelativeLayout) rootView.findViewById(R.id.about_btn_bottom);
        // Returning false leaves the key unconsumed, so the normal focus search runs and uses the
        // next-down id set just before, sending DPAD down from the content area to the user
        // agreement button.
        contentRelative.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    v.setNextFocusDownId(R.id.ll_user_agreement);
                }
                return false;
            }
        });


        // The about_content string is a format with two arguments, both filled with values from
        // CommonUtils.
        contentView.setText(getResources().getString(R.string.about_content, CommonUtils.getContributionEmail(), CommonUtils.getServiceQQ()));
        userAgreementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the page in H5Activity titled with the user_agreement string; the privacy
                // button below does the same with its own page and title.
                H5Activity.startH5Activity(getActivity(), "https://m.tvcomics.example/help/contract.html", getActivity().getString(R.string.user_agreement));
            }
        });
        privateAgreementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5Activity.startH5Activity(getActivity(), "https://m.tvcomics.example/help/privacy.html", getActivity().getString(R.string.private_agreement));
            }
        });
        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackActivity.startActivity(getActivity());
            }
        });

        userAgreementButton.setOnSelectListener(new TvButton.OnSelectListener() {
            @Override
            public void onSelect(boolean select) {
                // Only gaining selection rewrites the intro; losing it leaves the text alone, so
                // moving focus off every button keeps the last label shown.
                if (select) {
                    introView.setText(getActivity().getResources().getString(R.string.about_btn_introduce, userAgreementButton.getText().toString()));
                }
            }
        });

        privateAgreementButton.setOnSelectListener(new TvButton.OnSelectListener() {
            @Override
            public void onSelect(boolean select) {
                if (select) {
                    introView.setText(getActivity().getResources().getString(R.string.about_btn_introduce, privateAgreementButton.getText().toString()));
                }
            }
        });
        feedbackButton.setOnSelectListener(new TvButton.OnSelectListener() {
            @Override
            public void onSelect(boolean select) {
                if (select) {
                    introView.setText(getActivity().getResources().getString(R.string.about_btn_introduce, feedbackButton.getText().toString()));
                }
            }
        });

        tvAboutVersion.setText("(v " + VersionUtils.getAppVersionName(getActivity()) + ")");
        // Runs once here because onConfigurationChanged only covers later changes; without this
        // call the first layout would keep the orientation from the XML.
        updateOrientation();
    }
}
