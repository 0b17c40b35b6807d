/*
 * Serves a caller-built list of ZoneGridFragment pages to a ViewPager, with page n being list
 * element n. The same fragment instances are returned each time, and changing the list's size
 * requires notifying the adapter.
 */
package com.dorvitro.smarthomeg4.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dorvitro.smarthomeg4.frag.ZoneGridFragment;

import java.util.ArrayList;

public class ZoneViewFlowAdapter extends FragmentStatePagerAdapter {
    private ArrayList<ZoneGridFragment> zoneGridFragments;


    public ZoneViewFlowAdapter(FragmentManager fm , ArrayList<ZoneGridFragment>list) {
        super(fm);
        zoneGridFragments = list ;
    }
    @Override
    public Fragment getItem(int arg0) {
        return zoneGridFragments.get(arg0);
    }

    @Override
    public int getCount() {
        return zoneGridFragments.size() ;
    }


}
