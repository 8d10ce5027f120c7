package com.quavizo.app.core.view.qa;

import android.os.Bundle;

/**
 * 问题详情: the game Q&A detail page, opened from the user's Q&A list
 */
public class QaDetailFragment extends com.quavizo.app.aprajna.view.community.QaDetailFragment {

    public static QaDetailFragment newInstance(int qid) {
        QaDetailFragment fragment = new QaDetailFragment();
        Bundle bundle = new Bundle();
        // qid is stored as a string, for example 42 becomes "42".
        bundle.putString("qid", String.valueOf(qid));
        fragment.setArguments(bundle);
        return fragment;
    }
}
