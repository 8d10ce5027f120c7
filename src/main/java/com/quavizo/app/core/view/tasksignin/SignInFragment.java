/*
 * Runs the daily sign-in screen. initView sets up the title bar and binds every view once, then
 * requests sign-in info from the view model. The result is drawn into a pager of day items, the
 * streak text, the points count, the sign-in button and an optional banner. Every fetch goes
 * through loadSignInfo, whose success path calls showTaskData, which then rebuilds the pager
 * through showSignPages, createSignPage and createSignItem. The pager arrows and the page-change
 * listener share currentPage and pageViews, and signing in triggers a fresh loadSignInfo.
 */
package com.quavizo.app.core.view.tasksignin;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.douqugflsy.game.R;
import com.quavizo.app.adapter.ViewListPagerAdapter;
import com.quavizo.app.config.AppConstants;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.community.task.TaskSignInfoVo;
import com.quavizo.app.core.view.integral.IntegralMallFragment;
import com.quavizo.app.core.vm.community.task.SignInViewModel;
import com.quavizo.app.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The type argument ties the fragment to SignInViewModel, reached through the inherited viewModel
 * field, which both network methods null-check before use.
 */
public class SignInFragment extends BaseFragment<SignInViewModel> implements View.OnClickListener {

    private ImageView taskInfoBgImage;
    private LinearLayout taskTagLayout;
    private ImageView taskTagImage;
    private TextView taskTypeText;
    private FrameLayout taskLayout;

    private ImageView leftArrowImage;
    private ViewPager signViewPager;
    private ImageView rightArrowImage;

    private TextView signInfoText;

    private TextView integralCountView;
    private ImageView refreshIntegralButton;
    private FrameLayout integralMallLayout;
    private TextView integralMallText;


    private ImageView signInButton;
    private TextView signInIntegralText;

    private LinearLayout adLayout;
    private ImageView adImage;
    private TextView adTitleText;
    private TextView adSubTitleText;


    @Override
    public Object getEventKey() {
        return AppConstants.PAGE_TASK_SIGN_IN;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_task_sign_in;
    }

    @Override
    public int getContentViewId() {
        return R.id.ll_content_layout;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        setTitle("签到");
        setBackIcon(R.mipmap.ic_actionbar_back_white);
        setTitleColor(ContextCompat.getColor(_mActivity, com.quavizo.app.core.R.color.white));
        setTitleLineVisibility(View.GONE);

        // Views are bound before loadData so that the fields showTaskData writes to are already
        // set when a result arrives.
        bindViews();

        loadData();
    }


    private void bindViews() {
        taskInfoBgImage = findView(R.id.iv_task_info_bg);
        taskTagLayout = findView(R.id.ll_task_tag);
        taskTagImage = findView(R.id.iv_task_tag);
        taskTypeText = findView(R.id.tv_task_type);
        taskLayout = findView(R.id.ll_task_layout);


        leftArrowImage = findView(R.id.iv_sign_page_left);
        signViewPager = findView(R.id.mViewPager);
        rightArrowImage = findView(R.id.iv_sign_page_right);

        signInfoText = findView(R.id.tv_sign_in_info);

        integralCountView = findView(R.id.tv_integral_count);
        refreshIntegralButton = findView(R.id.iv_refresh_integral);
        integralMallLayout = findView(R.id.fl_integral_mall);
        integralMallText = findView(R.id.tv_integral_mall);


        signInButton = findView(R.id.iv_button_sign_in);
        signInIntegralText = findView(R.id.tv_sign_in_integral);

        adLayout = findView(R.id.ll_sign_in_ad_view);
        adImage = findView(R.id.iv_sign_in_ad_pic);
        adTitleText = findView(R.id.iv_sign_in_ad_title);
        adSubTitleText = findView(R.id.iv_sign_in_ad_sub_title);


        GradientDrawable tagDrawable = new GradientDrawable();
        // The eight radii are x/y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the two right corners are rounded by 16 scaled by density.
        tagDrawable.setCornerRadii(new float[]{0, 0, density * 16, density * 16, density * 16, density * 16, 0, 0});
        tagDrawable.setColor(Color.parseColor("#8A6293FF"));
        taskTagLayout.setBackground(tagDrawable);

        GradientDrawable integralDrawable = new GradientDrawable();
        integralDrawable.setCornerRadius(density * 16);
        integralDrawable.setColor(ContextCompat.getColor(_mActivity,R.color.color_f5f5f5));
        integralMallLayout.setBackground(integralDrawable);


        leftArrowImage.setOnClickListener(this);
        rightArrowImage.setOnClickListener(this);

        signInButton.setOnClickListener(this);

        integralMallLayout.setOnClickListener(this);
        refreshIntegralButton.setOnClickListener(this);


        // The detail line starts at zero for both format arguments, which showTaskData fills with
        // continued days then signed days; Html.fromHtml is used because the string resource
        // carries markup.
        String text = _mActivity.getResources().getString(R.string.string_sign_in_detail,
                String.valueOf(0), String.valueOf(0));
        signInfoText.setText(Html.fromHtml(text));
    }

    private void loadData() {
        loadSignInfo();
    }


    @Override
    protected void onReload() {
        super.onReload();
        loadSignInfo();
    }


    @Override
    public void onClick(View view) {
        // Only the five views registered in bindViews route here. Sign-in and refresh run only
        // after checkLogin passes, while the integral mall opens without that check.
        switch (view.getId()) {
            case R.id.iv_sign_page_left:
                previousPage();
                break;
            case R.id.iv_sign_page_right:
                nextPage();
                break;
            case R.id.iv_button_sign_in:
                if (checkLogin()) {
                    doSignIn();
                }
                break;
            case R.id.fl_integral_mall:
                start(new IntegralMallFragment());
                break;
            case R.id.iv_refresh_integral:
                if (checkLogin()) {
                    loadSignInfo();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Null until the first showSignPages call; nextPage checks for that, previousPage does not
     * read it.
     */
    List<View> pageViews;

    /**
     * Mirrors the pager's selected index; the arrow handlers move it and the page-change listener
     * overwrites it on each selection.
     */
    private int currentPage = 0;

    /**
     * Rebuilds the pager from scratch on each load. A null list keeps the previous pages. Items
     * are grouped five per page, and a trailing partial page is kept: 12 items give 3 pages
     * (items 0-4, 5-9 and 10-11).
     */
    private void showSignPages(List<TaskSignInfoVo.SignListBean> signList) {
        if (signList == null) {
            return;
        }
        try {
            if (pageViews == null) {
                pageViews = new ArrayList<>();
            }
            pageViews.clear();
            // Since index 0 always satisfies i % 5 == 0, a fresh list exists before the first add.
            List<TaskSignInfoVo.SignListBean> list = null;

            int size = signList.size();

            // five sign items per page; a trailing partial page is also added
            for (int i = 0; i < size; i++) {
                if (i % 5 == 0) {
                    list = new ArrayList<>();
                }
                list.add(signList.get(i));
                if (i % 5 == 4 || i == size - 1) {
                    if (list != null) {
                        pageViews.add(createSignPage(list));
                    }
                }
            }

            // A new adapter is built from the rebuilt page list on every load rather than updating
            // the old one.
            ViewListPagerAdapter adapter = new ViewListPagerAdapter(pageViews);
            signViewPager.setAdapter(adapter);

            // Jumps to the last page, where the most recent days sit. With no pages this
            // passes -1, and currentPage is clamped to 0 below so the arrow handlers stay in
            // range.
            signViewPager.setCurrentItem(pageViews.size()-1,true);
            currentPage = Math.max(pageViews.size() - 1, 0);

            // Each load registers another listener on the same pager; every registered listener
            // writes the same selected index into currentPage.
            signViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    currentPage = i;
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

        } catch (Exception e) {
            // Any exception during the rebuild is printed and swallowed, so the pager is left as
            // it was at that point.
            e.printStackTrace();
        }
    }


    /**
     * Steps forward and clamps to the last page: with 3 pages and currentPage 2, it rises to 3 and
     * is pulled back to 2, so the pager is asked for page 2 again.
     */
    private void nextPage() {
        if (pageViews == null) {
            return;
        }
        currentPage++;
        if (currentPage > pageViews.size() - 1) {
            currentPage = pageViews.size() - 1;
        }
        signViewPager.setCurrentItem(currentPage, true);
    }

    private void previousPage() {
        // Clamps at 0, so tapping the left arrow on the first page re-selects page 0.
        currentPage--;
        if (currentPage < 0) {
            currentPage = 0;
        }

        signViewPager.setCurrentItem(currentPage, true);
    }




    private View createSignPage(List<TaskSignInfoVo.SignListBean> list) {
        // Inflated with no parent, so the page gets its layout params explicitly on the next
        // lines; items are then added to ll_container in list order.
        View pageView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_sign_in_page, null);
        LinearLayout linearLayout = pageView.findViewById(R.id.ll_container);
        pageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (list != null) {
            for (TaskSignInfoVo.SignListBean item : list) {
                View signItem = createSignItem(item);
                linearLayout.addView(signItem);
            }
        }
        return pageView;
    }


    /**
     * 创建签到条目view
     */
    private View createSignItem(TaskSignInfoVo.SignListBean item) {
        // Splits 320 scaled by density across five items: at density 2.0 that is 640 / 5 = 128 px
        // per item, truncated by the int cast.
        int width = (int) (320 * density / 5);
        View signView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_sign_in_item, null);
        TextView signInDateText = signView.findViewById(R.id.tv_sign_in_date);
        ImageView signedInImage = signView.findViewById(R.id.iv_signed_in);
        TextView signInEarningsText = signView.findViewById(R.id.tv_sign_in_earnings);

        signView.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));


        signInDateText.setText(item.getDay_time());
        signInDateText.setTextColor(ContextCompat.getColor(_mActivity,com.quavizo.app.core.R.color.white));

        // The date background follows isToday and isTomorrow, which are read separately from the
        // getIs_today values that choose the icon and earnings text below.
        if (item.isToday()) {
            signInDateText.setBackgroundResource(R.mipmap.ic_task_sign_in_date_today);
        } else if (item.isTomorrow()) {
            signInDateText.setBackgroundResource(R.mipmap.ic_task_sign_in_date_tomorrow);
        } else {
            signInDateText.setBackgroundResource(R.mipmap.ic_task_sign_in_date_before);
        }

        StringBuilder stringBuilder = new StringBuilder();

        // Values 1, 2 and 0 select the branches; any other value leaves the icon and earnings text
        // as inflated.
        if (item.getIs_today() == 1) {
            if (item.getIs_sign() == 1) {
                signedInImage.setImageResource(R.mipmap.ic_task_signed_in);
                stringBuilder.append("已签");
                // index marks where the points part begins so only "+N" is coloured: "已签" is 2
                // chars, appending "+10" gives length 5, and the span covers 2 to 5.
                int index = stringBuilder.length();
                stringBuilder.append("+").append(item.getIntegral());

                SpannableString spannableString = new SpannableString(stringBuilder.toString());
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(_mActivity, R.color.color_fd4415)), index, stringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                signInEarningsText.setText(spannableString);
            } else {
                signedInImage.setImageResource(R.mipmap.ic_task_to_sign_in);
                stringBuilder.append("待签");
                SpannableString spannableString = new SpannableString(stringBuilder.toString());
                signInEarningsText.setText(spannableString);
            }
        } else if (item.getIs_today() == 2) {
            // Value 2 shows the pending label with no points amount and no coloured span.
            signedInImage.setImageResource(R.mipmap.ic_task_tomorrow_sign_in);
            stringBuilder.append("待签");
            SpannableString spannableString = new SpannableString(stringBuilder.toString());
            signInEarningsText.setText(spannableString);

        } else if (item.getIs_today() == 0) {
            if (item.getIs_sign() == 1) {
                signedInImage.setImageResource(R.mipmap.ic_task_signed_in);
                stringBuilder.append("已签");
                int index = stringBuilder.length();
                stringBuilder.append("+").append(item.getIntegral());

                SpannableString spannableString = new SpannableString(stringBuilder.toString());
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(_mActivity, R.color.color_fd4415)), index, stringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                signInEarningsText.setText(spannableString);
            } else {
                // An unsigned day with value 0 still shows its points, in a different colour from
                // signed days.
                signedInImage.setImageResource(R.mipmap.ic_task_unsigned_in);
                stringBuilder.append("未签");
                int index = stringBuilder.length();
                stringBuilder.append("+").append(item.getIntegral());

                SpannableString spannableString = new SpannableString(stringBuilder.toString());
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(_mActivity, R.color.color_fd9e15)), index, stringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                signInEarningsText.setText(spannableString);
            }
        }

        return signView;
    }

    /**
     * Holds the item found by the latest search in showTaskData; showTaskData reads it to set the
     * sign-in button.
     */
    private TaskSignInfoVo.SignListBean todaySignItem;

    private void showTaskData(TaskSignInfoVo.DataBean data) {
        if (data == null) {
            return;
        }

        List<TaskSignInfoVo.SignListBean> signList = data.getSign_list();

        // todaySignItem is not cleared before this search. If the new list has no item for today,
        // the item from the previous load is kept and still drives the button. A null sign_list
        // skips the search.
        if (signList != null) {
            for (TaskSignInfoVo.SignListBean signListBean : signList) {
                if (signListBean.isToday()) {
                    todaySignItem = signListBean;
                    break;
                }
            }
        }
        // The pager is rebuilt after the search, and a null sign_list leaves the old pages in
        // place.
        showSignPages(signList);
        String text = _mActivity.getResources().getString(R.string.string_sign_in_detail,
                String.valueOf(data.getContinued_days()), String.valueOf(data.getSigned_days()));
        signInfoText.setText(Html.fromHtml(text));

        // The points total comes from the top-level data, not from the sign items.
        integralCountView.setText(String.valueOf(data.getIntegral()));
        // The label is shown on every successful load, even when todaySignItem is null, in which
        // case its text is left unchanged.
        signInIntegralText.setVisibility(View.VISIBLE);

        // With no today item known, the button keeps its current image and enabled state.
        if (todaySignItem != null) {
            if (todaySignItem.getIs_sign() == 1) {
                signInButton.setImageResource(R.mipmap.ic_task_button_signed_in);
                // Disabling the button stops a second sign-in request for a day already marked
                // signed; the label then advertises the next day's points.
                signInButton.setEnabled(false);
                signInIntegralText.setText("明日+" + data.getSign_integral());
            } else {
                signInButton.setImageResource(R.mipmap.ic_task_button_sign_in);
                signInButton.setEnabled(true);
                signInIntegralText.setText("今日+" + data.getSign_integral());

            }
        }


        // A missing illustration hides the whole banner row, and showAdBanner is only called with
        // a non-null bean.
        if (data.getSign_illustration() != null) {
            adLayout.setVisibility(View.VISIBLE);
            showAdBanner(data.getSign_illustration());
        } else {
            adLayout.setVisibility(View.GONE);
        }

    }


    /**
     * 展示广告条
     */
    private void showAdBanner(final TaskSignInfoVo.TaskAppJumpInfoBean bean) {
        if (bean != null) {
            ImageLoader.loadImage(_mActivity, bean.getAd_pic(), adImage, R.mipmap.img_placeholder_v_1);
            adTitleText.setText(bean.getTitle2());
            adSubTitleText.setText(bean.getTitle());

            // The click listener is replaced each time the banner is shown, so a tap always uses
            // the bean from the latest load.
            adLayout.setOnClickListener(v -> onAdClick(bean, v));
        }
    }

    private void onAdClick(final TaskSignInfoVo.TaskAppJumpInfoBean bean, View view) {
        // A new JumpHelper is built on the host activity for each tap and given the banner bean.
        new com.quavizo.app.core.JumpHelper(_mActivity).jump(bean);
    }


    /**
     * 加载签到信息
     */
    private void loadSignInfo() {
        // Without a view model no request is sent and no loading indicator is shown.
        if (viewModel != null) {
            viewModel.getSignInfo(new HttpCallback<TaskSignInfoVo>() {

                @Override
                public void onBefore() {
                    super.onBefore();
                    showLoading();
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    showSuccess();
                    // onAfter switches the page to its content state before hiding the loading
                    // indicator.
                    hideLoading();
                }

                @Override
                public void onSuccess(TaskSignInfoVo data) {
                    // A null response is ignored silently; a response whose state is not OK shows
                    // its message as a toast and leaves the screen unchanged.
                    if (null != data) {
                        if (data.isStateOK()) {
                            showTaskData(data.getData());
                        } else {
                            ToastUtils.showToast(data.getMsg());
                        }
                    }
                }


            });
        }

    }


    private void doSignIn() {
        if (viewModel != null) {
            // Unlike loadSignInfo, this callback's onAfter does not call showSuccess; the
            // follow-up loadSignInfo takes care of the page state.
            viewModel.signIn(new HttpCallback<BaseVo>() {
                @Override
                public void onBefore() {
                    super.onBefore();
                    showLoading();
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    hideLoading();
                }

                @Override
                public void onSuccess(BaseVo baseVo) {
                    if (null != baseVo) {
                        if (baseVo.isStateOK()) {
                            ToastUtils.showSuccessToast(_mActivity, "签到成功");
                            // Reloading after a successful sign-in refreshes the button, pager and
                            // points from the server, and refreshUserInfo updates the user data
                            // held by the view model.
                            loadSignInfo();

                            viewModel.refreshUserInfo();
                        } else {
                            // This failure path uses the toast overload that takes the activity,
                            // unlike the failure path in loadSignInfo.
                            ToastUtils.showToast(_mActivity, baseVo.getMsg());
                        }
                    }
                }
            });
        }
    }
}
