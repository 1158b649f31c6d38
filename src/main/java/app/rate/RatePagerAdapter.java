package app.rate;

import androidx.fragment.app.Fragment;

import b.l.a.j_2;

import java.util.ArrayList;
import java.util.List;

public class RatePagerAdapter extends j_2 {

    /**
     * fragments and titles are parallel lists. addFragment appends to both, so page i is
     * fragments[i] with titles[i] as its title.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public RatePagerAdapter(b.l.a.g_2 fm) {
        super(fm);
    }

    @Override
    public Fragment a(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }
}
