package net.welnetix.LaudeAltilloSchool.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.welnetix.LaudeAltilloSchool.R;
import net.welnetix.LaudeAltilloSchool.customcontrols.ScaleImageView;
import net.welnetix.LaudeAltilloSchool.imageutilities.ImageWorker;

/**
 * A page of ImageGalleryActivity: shows one of its images, loaded through the activity's image
 * worker, in a zoomable ScaleImageView.
 */
public class ImageDetailFragment extends Fragment {
	private static final String EXTRA_POSITION = "com.welnetix.puublix.extra.image_position";

	private ScaleImageView mImageView;
	private ImageWorker mImageWorker;

	/** Creates the page for the gallery's image at position. */
	public static ImageDetailFragment newInstance(int position) {
		final ImageDetailFragment fragment = new ImageDetailFragment();
		final Bundle args = new Bundle();
		args.putInt(EXTRA_POSITION, position);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_image_detail, container, false);
		mImageView = (ScaleImageView) view.findViewById(R.id.imageView);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mImageWorker = ((ImageGalleryActivity) getActivity()).getImageWorker();
		mImageWorker.loadImage(getArguments().getInt(EXTRA_POSITION), mImageView);
	}

	public ScaleImageView getImageView() {
		return mImageView;
	}

	/** Cancels the pending load of this page's image. */
	public void cancelWork() {
		if (mImageWorker != null && mImageView != null) {
			mImageWorker.cancelWork(mImageView);
		}
	}
}
