/*
 * Supplies one GalleryImageFragment per ImageInfo. images must be set before the adapter is
 * attached, since getCount and getItem read it directly.
 */
package gallery;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.sylerel.medical.app.data.models.ImageInfo;

import java.util.ArrayList;

public final class GalleryPagerAdapter extends FragmentPagerAdapter {
    public ArrayList<ImageInfo> images;

    public GalleryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null title means the pager shows no page titles.
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        ImageInfo imageInfo = images.get(position);
        Fragment fragment = new GalleryImageFragment();
        Bundle args = new Bundle();
        // The key must match the one GalleryImageFragment reads.
        args.putParcelable("image_info", imageInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return images.size();
    }
}
