/*
 * Full-width, centred dialog showing two agreement texts on two pages of a pager whose swiping is
 * turned off. Two tab buttons change the page when they are selected, and each page change moves
 * focus back to its tab. OK and cancel clicks go to an OnClickListener set through
 * setOnClickListener. onCreate runs configureWindow before initViews because configureWindow sets
 * the inflater that initViews uses. The back key and touches outside do not close it.
 */
package com.dormelia.tv.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormelia.tv.R;

import java.util.ArrayList;
import java.util.List;

public class AgreementDialog extends Dialog {
    /**
     * Must be set before OK or cancel is clicked, since the click handlers call it without a null
     * check.
     */
    private OnClickListener listener;
    private TvButton okButton;
    private TvButton cancelButton;
    private RelativeLayout buttonLayout;
    /**
     * Kept for the colour lookups in the button select listeners.
     */
    private Context context;
    private NoScrollViewPager pager;
    /**
     * Holds the two inflated pages, indexed by pager position, and is read by
     * AgreementPagerAdapter.
     */
    private List<View> pages = new ArrayList<>();
    private TvButton tabButton1;
    private TvButton tabButton2;
    private TextView firstContent;
    private TextView secondContent;
    private TextView firstBottom;
    private TextView secondBottom;
    private View firstPage;
    private View secondPage;
    private TextView firstTitle;
    private TextView secondTitle;
    private LayoutInflater inflater;


    public AgreementDialog(Context context) {
        // Uses the loading_dialog theme.
        super(context, R.style.loading_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreement);
        configureWindow();
        initViews();
    }

    private void initViews() {
        // Both pages come from the same item layout and are filled with different strings below;
        // they are inflated without a parent, so the adapter attaches them when the pager asks.
        firstPage = inflater.inflate(R.layout.dialog_agreement_item, null);
        secondPage = inflater.inflate(R.layout.dialog_agreement_item, null);
        firstContent = (TextView) firstPage.findViewById(R.id.dialog_agreement_content);
        secondContent = (TextView) secondPage.findViewById(R.id.dialog_agreement_content);
        firstTitle = (TextView) firstPage.findViewById(R.id.dialog_agreement_title);
        secondTitle = (TextView) secondPage.findViewById(R.id.dialog_agreement_title);
        firstBottom = (TextView) firstPage.findViewById(R.id.dialog_agreement_bottom);
        secondBottom = (TextView) secondPage.findViewById(R.id.dialog_agreement_bottom);
        pages.add(firstPage);
        pages.add(secondPage);
        pager = (NoScrollViewPager) findViewById(R.id.dialog_agreement_vp);
        tabButton1 = (TvButton) findViewById(R.id.dialog_agreement_rb1);
        tabButton2 = (TvButton) findViewById(R.id.dialog_agreement_rb2);
        buttonLayout = (RelativeLayout) findViewById(R.id.dialog_agreement_btn);
        // Swiping is turned off, so the page changes only through the tab select listeners.
        pager.setScroll(false);
        firstTitle.setText(R.string.user_agreement_title);
        secondTitle.setText(R.string.private_agreement_title);
        firstContent.setText(R.string.user_agreement_text);
        secondContent.setText(R.string.private_agreement_text);
        firstBottom.setText(R.string.user_agreement_bottom);
        secondBottom.setText(R.string.private_agreement_bottom);
        pager.setAdapter(new AgreementPagerAdapter());
        okButton = (TvButton) findViewById(R.id.ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickOk();
            }
        });
        cancelButton = (TvButton) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClickCancel();
            }
        });
        // The text turns main_color while the button is selected and white_40 otherwise; the OK
        // button below uses the same rule.
        cancelButton.setOnSelectListener(new TvButton.OnSelectListener() {
            @Override
            public void onSelect(boolean selected) {
                if (selected)
                    cancelButton.setTextColor(context.getResources().getColor(R.color.main_color));
                else
                    cancelButton.setTextColor(context.getResources().getColor(R.color.white_40));
            }
        });
        okButton.setOnSelectListener(new TvButton.OnSelectListener() {
            @Override
            public void onSelect(boolean selected) {
                if (selected)
                    okButton.setTextColor(context.getResources().getColor(R.color.main_color));
                else
                    okButton.setTextColor(context.getResources().getColor(R.color.white_40));
            }
        });
        // Selecting tab 1 gives tab 2 the alert_16_top_r background, clears tab 1's background and
        // shows page 0; tab 2 mirrors this with alert_16_top_l and page 1.
        tabButton1.setOnSelectListener(new TvButton.OnSelectListener() {
            @Override
            public void onSelect(boolean selected) {
                if (selected) {
                    tabButton2.setBackgroundResource(R.drawable.alert_16_top_r);
                    tabButton1.setBackgroundResource(R.drawable.transparent);
                    pager.setCurrentItem(0);
                }
            }
        });
        tabButton2.setOnSelectListener(new TvButton.OnSelectListener() {
            @Override
            public void onSelect(boolean selected) {
                if (selected) {
                    tabButton1.setBackgroundResource(R.drawable.alert_16_top_l);
                    tabButton2.setBackgroundResource(R.drawable.transparent);
                    pager.setCurrentItem(1);
                }
            }
        });
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves focus to the tab that matches the page, so focus and the visible page stay
                // in step.
                if (position == 0) {
                    tabButton1.requestFocus();
                } else {
                    tabButton2.requestFocus();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Hands focus from the button row to OK, so moving onto the row lands on the OK button.
        buttonLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    okButton.requestFocus();
                }
            }
        });
    }

    /**
     * Always reports two pages and serves the views already built in pages. Each view is its own
     * key, which is why isViewFromObject compares by identity.
     */
    class AgreementPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }
    }

    /**
     * Centres the window at full width with content height. Touches outside do not cancel it, and
     * the inflater initViews needs is stored here.
     */
    private void configureWindow() {
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        setCanceledOnTouchOutside(false);
        inflater = this.getLayoutInflater();
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onClickOk();

        void onClickCancel();
    }

    /**
     * Left empty so the back key does not dismiss the dialog.
     */
    @Override
    public void onBackPressed() {
    }
}
