/*
 * Inflates one gallery page showing an ImageInfo passed under "image_info" by
 * GalleryPagerAdapter.getItem: a zoomable image loaded by Glide, an HTML description and a source
 * line.
 */
package gallery;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.sylerel.medical.app.data.models.ImageInfo;
import com.ortiz.touch.TouchImageView;
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R;

public class GalleryImageFragment extends Fragment {

    /**
     * Android recreates fragments through a public no-argument constructor, so the data travels in
     * arguments instead.
     */
    public GalleryImageFragment() {
    }

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.galleryscreen_fragment, container, false);
        TouchImageView iv = rootView.findViewById(R.id.imgDisplay);
        TextView description = rootView.findViewById(R.id.gallery_description_text);
        TextView source = rootView.findViewById(R.id.gallery_source);

        Bundle arguments = this.getArguments();
        // Without arguments, the inflated page is returned with empty views.
        if (arguments!=null) {
            ImageInfo i = arguments.getParcelable("image_info");
            description.setText(Html.fromHtml(i.description));
            source.setText(i.source);
            // Glide ties the load to this fragment's lifecycle, shows the placeholder until the
            // image arrives, and scales it down to fit without cropping.
            Glide.with(this).load(i.url)
                    .placeholder(R.drawable.ic_image_not_found)
                    .centerInside()
                    .into(iv);
        }
        return rootView;
    }
}
