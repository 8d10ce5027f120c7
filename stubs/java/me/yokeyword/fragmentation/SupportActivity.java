// Stand-in for Fragmentation's (me.yokeyword.fragmentation) SupportActivity: a root fragment in a container, the top fragment, back pops the fragment stack.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;


public class SupportActivity extends AppCompatActivity {

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        Fragment fragment = (Fragment) toFragment;
        getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    public ISupportFragment getTopFragment() {
        return SupportFragment.topOf(getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        ISupportFragment top = getTopFragment();
        if (fm.getBackStackEntryCount() > 0 && top instanceof SupportFragment) {
            ((SupportFragment) top).pop();
        } else {
            super.onBackPressed();
        }
    }
}
