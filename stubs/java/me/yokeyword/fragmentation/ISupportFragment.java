// Stand-in for Fragmentation's (me.yokeyword.fragmentation) ISupportFragment: what callers use of it.
package me.yokeyword.fragmentation;

import android.os.Bundle;

public interface ISupportFragment {
    int RESULT_CANCELED = 0;
    int RESULT_OK = -1;

    void onFragmentResult(int requestCode, int resultCode, Bundle data);
}
