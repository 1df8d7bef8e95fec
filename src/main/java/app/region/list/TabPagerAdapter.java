package app.region.list;

import androidx.fragment.app.Fragment;

import h.n.a.j_2;
import h.n.a.r_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Page count, titles and fragments come from two parallel lists; both must be added to together
 * and in the same order, or d and j disagree on the index.
 */
public class TabPagerAdapter extends r_2 {
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public TabPagerAdapter(j_2 fm) {
        super(fm);
    }

    @Override
    public int c() {
        return fragments.size();
    }

    @Override
    public CharSequence d(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment j(int position) {
        return this.fragments.get(position);
    }
}
