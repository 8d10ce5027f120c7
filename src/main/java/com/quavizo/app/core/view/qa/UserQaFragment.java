/*
 * Shows a paged list of one user's Q&A questions under two header tabs, loading pages through
 * UserQaViewModel and drawing each QaCenterQuestionVo with QaCenterQuestionAdapter, or an
 * EmptyDataVo placeholder with EmptyDataBinder. newInstance stores the list type and user id as
 * arguments, and initView reads them before building the tabs and selecting the tab that matches
 * the type, which starts the first load. The fields type and pageNo are shared state: choosing a
 * tab, retrying and pull-to-refresh reset pageNo to 1, load-more raises it, and requestList sends
 * both to the view model. The response callback clears the list only for page 1 and appends on
 * later pages.
 */
package com.quavizo.app.core.view.qa;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.manager.AuditUserManager;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.community.qa.QaCenterQuestionListVo;
import com.quavizo.app.core.data.model.community.qa.UserQaCenterInfoVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.view.qa.adapter.QaCenterQuestionAdapter;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;
import com.quavizo.app.core.vm.game.qa.UserQaViewModel;

/**
 * @Description 个人问答
 */
public class UserQaFragment extends BaseRecyclerFragment<UserQaViewModel> {

    /**
     * List kind sent with each request. 1 belongs to the left tab and 2 to the right tab, and
     * selecting either tab overwrites it.
     */
    private int type;
    /**
     * Whose questions are listed. It is also compared with the logged-in uid in getTitleText.
     */
    private int userId;

    TextView tabLeft;
    TextView tabRight;

    /**
     * View ids given to the two tabs so selectTab can tell them apart. They are constants so they
     * can serve as switch case labels.
     */
    private final int tabOneId = 1;
    private final int tabTwoId = 2;

    /**
     * pageNo is 1-based. refreshList resets it to 1 and onLoadMore advances it. pageSize is sent
     * with each request and also reported to the base class through getPageSize.
     */
    private int pageNo = 1;
    private int pageSize = 12;


    /**
     * The keys "type" and "user_id" must match the ones read back in initView.
     */
    public static UserQaFragment newInstance(int type, int userId) {
        UserQaFragment fragment = new UserQaFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("user_id", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean hasStatusBar() {
        return true;
    }

    @Override
    protected ItemAdapter createAdapter() {
        return new ItemAdapter.Builder<>()
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .register(UserQaCenterInfoVo.QaCenterQuestionVo.class, new QaCenterQuestionAdapter(_mActivity))
                .build()
                .putExtra(R.id.tag_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // type and userId are read before the tabs are selected, because selecting a tab sends a
        // request with these values.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            userId = getArguments().getInt("user_id");
        }
        super.initView(savedInstanceState);
        final String titleText = getTitleText();
        setTitle(titleText);
        setTitleLineVisibility(View.GONE);
        addTabs();
        // Selecting a tab sets type again and calls refreshList, so opening with type 2 loads page
        // 1 of list 2. Any type other than 1 or 2 selects no tab, so no request is sent here.
        if (type == 1) {
            selectLeftTab();
        } else if (type == 2) {
            selectRightTab();
        }
    }

    private String getTitleText() {
        // Separates the case of viewing one's own questions (logged in, with a uid equal to
        // userId) from viewing another user's questions.
        if (AuditUserManager.getInstance().isLogined() && AuditUserManager.getInstance().getUserInfo().getUid() == userId) {
            return "";
        } else {
            return "";
        }
    }

    @Override
    protected View createHeaderView() {
        ImageView messageView = new ImageView(_mActivity);
        messageView.setImageResource(R.mipmap.ic_message_common);
        // density converts dp to pixels. For example, 6dp of padding on a 3.0-density screen is
        // 18px.
        int padding = (int) (density * 6);
        messageView.setPadding(padding, padding, padding, padding);
        messageView.setOnClickListener(this::onMessageClick);
        // the message icon is prepared but not shown
        return null;
    }

    private void onMessageClick(View view) {
        goToMessageCenter();
    }

    /**
     * Builds a horizontal, centered strip 48dp high holding two tabs of 115x30dp with 6dp side
     * margins, and adds it to the base fragment's title container. It must run before a tab is
     * selected, or the selection methods find null tabs and only reload.
     */
    private void addTabs() {
        LinearLayout mRadioGroupView = new LinearLayout(_mActivity);
        mRadioGroupView.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, (int) (density * 48));
        layoutParams.gravity = Gravity.CENTER;
        mRadioGroupView.setLayoutParams(layoutParams);
        mRadioGroupView.setGravity(Gravity.CENTER);

        tabLeft = new TextView(_mActivity);
        tabLeft.setId(tabOneId);
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams((int) (density * 115), (int) (density * 30));
        leftParams.setMargins((int) (density * 6), 0, (int) (density * 6), 0);
        tabLeft.setLayoutParams(leftParams);
        tabLeft.setText("");
        tabLeft.setTextSize(15f);
        tabLeft.setGravity(Gravity.CENTER);
        tabLeft.setOnClickListener(this::onLeftTabClick);


        tabRight = new TextView(_mActivity);
        tabRight.setId(tabTwoId);
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams((int) (density * 115), (int) (density * 30));
        rightParams.setMargins((int) (density * 6), 0, (int) (density * 6), 0);
        tabRight.setLayoutParams(rightParams);
        tabRight.setText("");
        tabRight.setTextSize(15f);
        tabRight.setGravity(Gravity.CENTER);
        tabRight.setOnClickListener(this::onRightTabClick);

        // the right tab is placed before the left one
        mRadioGroupView.addView(tabRight);
        mRadioGroupView.addView(tabLeft);
        titleContainer.addView(mRadioGroupView);

    }

    private void onLeftTabClick(View view) {
        selectTab(view);
    }

    private void onRightTabClick(View view) {
        selectTab(view);
    }

    /**
     * Dispatches on the view id, not on which listener fired. A null view or an unknown id does
     * nothing.
     */
    private void selectTab(View view) {
        if (view == null) {
            return;
        }
        switch (view.getId()) {
            case tabOneId:
                selectLeftTab();
                break;
            case tabTwoId:
                selectRightTab();
                break;
            default:
                break;
        }
    }

    /**
     * Marks the left tab active (white text on the gradient) and the right tab inactive (grey text
     * on a light pill), then reloads from page 1 with type 1. The 48dp radius is more than half of
     * the 30dp tab height, so the pill ends are fully round.
     */
    private void selectLeftTab() {
        if (tabLeft != null) {
            tabLeft.setTextColor(ContextCompat.getColor(_mActivity, com.quavizo.app.core.R.color.white));
            tabLeft.setBackgroundResource(R.drawable.shape_btn_gradient_default);
        }
        if (tabRight != null) {
            tabRight.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_9b9b9b));
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(ContextCompat.getColor(_mActivity, R.color.color_f2f2f2));
            gradientDrawable.setCornerRadius(48 * density);
            tabRight.setBackground(gradientDrawable);
        }
        type = 1;
        refreshList();
    }

    /**
     * Mirror of selectLeftTab with the roles swapped, setting type to 2. The null checks let it
     * run before addTabs has created the tabs.
     */
    private void selectRightTab() {
        if (tabLeft != null) {
            tabLeft.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_9b9b9b));
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(ContextCompat.getColor(_mActivity, R.color.color_f2f2f2));
            gradientDrawable.setCornerRadius(48 * density);
            tabLeft.setBackground(gradientDrawable);
        }
        if (tabRight != null) {
            tabRight.setTextColor(ContextCompat.getColor(_mActivity, com.quavizo.app.core.R.color.white));
            tabRight.setBackgroundResource(R.drawable.shape_btn_gradient_default);
        }
        type = 2;
        refreshList();
    }


    @Override
    protected void onRetry() {
        // Retry and pull-to-refresh both restart from page 1 after the base class has handled
        // them.
        super.onRetry();
        refreshList();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        refreshList();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The page number is raised before the request. For example, after pages 1 and 2 are
        // shown, the next request asks for page 3.
        pageNo += 1;
        requestList();
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public Object getFooterData() {
        return null;
    }

    private void refreshList() {
        pageNo = 1;
        requestList();
    }

    private void requestList() {
        // Nothing is requested while viewModel is null. The type, user id and page number are read
        // from the fields at call time.
        if (viewModel != null) {
            viewModel.getUserQaList(type, userId, pageNo, pageSize, new HttpCallback<QaCenterQuestionListVo>() {
                @Override
                public void onAfter() {
                    // onAfter ends the loading state through showSuccess and stopLoading.
                    super.onAfter();
                    showSuccess();
                    stopLoading();
                }

                @Override
                public void onSuccess(QaCenterQuestionListVo data) {
                    // A null response leaves the list unchanged. A response in a failed state also
                    // leaves it unchanged and shows the server message as a toast.
                    if (data != null) {
                        if (data.isStateOK()) {
                            if (data.getData() != null) {
                                // On page 1 the old items are cleared before the new ones are
                                // added, so a refresh or tab switch replaces the list. Later pages
                                // append.
                                if (pageNo == 1) {
                                    clearAndNotify();
                                }
                                addItems(data.getData());
                            } else {
                                // A null data list ends paging. Page 1 also gets an empty-data
                                // placeholder, so a user with no questions sees only that item,
                                // and setNoMore stops further load-more calls.
                                if (pageNo == 1) {
                                    clearAndNotify();
                                    addItem(new EmptyDataVo(R.mipmap.img_empty_data_1));
                                }
                                setNoMore(true);
                                notifyAdapter();
                            }
                        } else {
                            ToastUtils.show(data.getMsg());
                        }
                    }
                }
            });
        }
    }



}
