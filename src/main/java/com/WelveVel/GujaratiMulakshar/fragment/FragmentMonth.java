/*
 * Shows a list of month entries, each with a name, an image and a tap-to-play audio clip.
 * onActivityCreated inflates one single_month row per name into linearCategory and pairs names and
 * images by position. A tap on a row fades that row and calls startSound with its 1-based
 * position. startSound maps that position to a raw audio resource name, opens it as a file
 * descriptor and plays it on a new MediaPlayer. The sound setting is read once when the view is
 * built, so a change made while this screen is shown is not seen until it is rebuilt.
 */
package com.WelveVel.GujaratiMulakshar.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.WelveVel.GujaratiMulakshar.R;
import com.WelveVel.GujaratiMulakshar.beans.SectionDataModel;
import com.WelveVel.GujaratiMulakshar.handler.SetTracker;
import com.WelveVel.GujaratiMulakshar.handler.setFirebaseAnalytics;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;

public class FragmentMonth extends Fragment {
    /**
     * view and mainView both hold the fragment's root view; itemView and image end up holding the
     * last row built by the loop.
     */
    View view,itemView,mainView;
    String[] listname;
    ImageView image;
    private Typeface typeface;
     Button btnBack;
    ArrayList<SectionDataModel> allSampleData;
    public static final String TAG = FragmentMonth.class.getSimpleName();
    private SharedPreferences settings;
    /**
     * Paired by index with listname: entry i is the picture for the month name at position i.
     */
    int listImages[] ;
    /**
     * Read from the "sound_on_off" preference in onActivityCreated, defaulting to true; startSound
     * plays nothing while it is false.
     */
    boolean isMusicOn=false;

    /**
     * Stores args as the fragment's arguments; the code shown here never reads them.
     */
    public static FragmentMonth newInstance(Bundle args) {
        FragmentMonth fragment = new FragmentMonth();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.month_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, so getView() returns the month_fragment
        // layout inflated there.
        view = getView();
        mainView=view;
        typeface= Typeface.createFromAsset(getActivity().getAssets(),"BGOT.TTF");

        allSampleData = new ArrayList<>();
        btnBack=  view.findViewById(R.id.btnBack);

        listImages = new int[]{
                R.drawable.diwali_copy, R.drawable.gitajynti, R.drawable.snkrati_copy, R.drawable.shivratri_copy, R.drawable.holii_copy, R.drawable.ramnvmi_copy,R.drawable.a_tritiya_copy, R.drawable.rthyatra_copy,R.drawable.rxabandhan_copy,R.drawable.jnmashtmi_copy,R.drawable.nvratri_copy, R.drawable.vatsavirti_copy,};
        // listImages[i] is read with the same index as listname, so this array must have no more
        // than the twelve entries of listImages.
        listname = getResources().getStringArray(R.array.indian_months);
          LinearLayout linearCategory=  mainView.findViewById(R.id.linearCategory);

        settings = getActivity().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        isMusicOn = settings.getBoolean("sound_on_off", true);

        // Rows are added in array order, so row i shows listname[i] and listImages[i].
        for (int i = 0; i < listname.length; i++) {
            itemView =getActivity().getLayoutInflater().inflate(R.layout.single_month, linearCategory, false);
            linearCategory.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            TextView txtName =itemView.findViewById(R.id.txtName);
            txtName.setTypeface(typeface);
            txtName.setText(listname[i]);
            image =itemView.findViewById(R.id.image);
            Picasso.get().load(listImages[i]).into(image);
            Animation myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.left_from_right);
            image.startAnimation(myAnim);

            // The anonymous listener needs a final copy because the loop variable i changes on
            // each pass.
            final int index_view = i;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getChildAt(index_view) is this row only if linearCategory held no children
                    // before the loop ran.
                    YoYo.with(Techniques.FadeIn).duration(800).playOn(linearCategory.getChildAt(index_view));
                    // startSound's cases count from 1: the first row (index 0) passes 1 and plays
                    // rc_kartak, the twelfth passes 12 and plays rc_aasho.
                    startSound(index_view + 1);
                }
            });
            linearCategory.addView(itemView);
        }


        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                YoYo.with(Techniques.ZoomIn).duration(800).playOn(btnBack);
                // Popping the back stack returns to the fragment that opened this one.
                getFragmentManager().popBackStack();

            }
        });

        SetTracker.AddTracker(getActivity(),TAG);


        setFirebaseAnalytics.setFirebase(getActivity(),TAG);

    }

    /**
     * Does nothing unless isMusicOn; otherwise looks up the clip for index and plays it on a
     * player of its own, so clips from quick taps can overlap.
     */
    public void startSound(int index) {

        if(isMusicOn) {


            // Stays 0 for any index outside 1 to 12, because the default case sets nothing.
            int resID = 0;
            try {
                switch (index) {
                    case 1:
                        // getIdentifier looks the raw resource up by name in the given package and
                        // returns 0 if there is no such resource.
                        resID = (getActivity().getResources().getIdentifier("rc_kartak", "raw", "com.WelveVel.GujaratiMulakshar"));
                        break;
                    case 2:
                        resID = (getActivity().getResources().getIdentifier("rc_magshar", "raw", "com.WelveVel.GujaratiMulakshar"));
                        break;
                    case 3:
                        resID = (getActivity().getResources().getIdentifier("rc_posh", "raw", "com.WelveVel.GujaratiMulakshar"));
                        break;
                    case 4:
                        resID = (getActivity().getResources().getIdentifier("rc_maha", "raw", "com.WelveVel.GujaratiMulakshar"));
                        break;
                    case 5:
                        resID = (getActivity().getResources().getIdentifier("rc_fagan", "raw", "com.WelveVel.GujaratiMulakshar"));
                        break;
                    case 6:
                        resID = (getActivity().getResources().getIdentifier("rc_chaitra", "raw", "com.WelveVel.GujaratiMulakshar"));
                        break;
                    case 7:
                        resID = (getActivity().getResources().getIdentifier("rc_vaishakh", "raw", "com.WelveVel.GujaratiMulakshar"));
                        break;
                    case 8:
                        resID = (getActivity().getResources().getIdentifier("rc_jeth", "raw", "com.WelveVel.GujaratiMulakshar"));
                        break;
                    case 9:
                        resID = (getActivity().getResources().getIdentifier("rc_ashadh", "raw", "com.WelveVel.GujaratiMulakshar"));
                        break;
                    case 10:
                        resID = (getActivity().getResources().getIdentifier("rc_shravan", "raw", "com.WelveVel.GujaratiMulakshar"));
                        break;
                    case 11:
                        resID = (getActivity().getResources().getIdentifier("rc_bhadarvo", "raw", "com.WelveVel.GujaratiMulakshar"));
                        break;
                    case 12:
                        resID = (getActivity().getResources().getIdentifier("rc_aasho", "raw", "com.WelveVel.GujaratiMulakshar"));
                        break;

                    default:
                        break;
                }

            } catch (Exception e) {

                // An exception in the lookup is shown to the user as a long toast holding its
                // text.
                Toast.makeText(getActivity(), "" + e, Toast.LENGTH_LONG).show();
            }
            // A raw resource sits inside the package file, so its descriptor comes with a start
            // offset and length, which setDataSource needs below.
            AssetFileDescriptor afd = getActivity().getResources().openRawResourceFd(resID);
            MediaPlayer mp = new MediaPlayer();
            // Each player is released when its clip ends, or at once when it cannot play.
            mp.setOnCompletionListener(MediaPlayer::release);
            // Try-with-resources on the existing afd closes the descriptor when the block ends,
            // whether playback started or failed.
            try (afd) {
                mp.reset();
                mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getDeclaredLength());
                // prepare() is synchronous and returns only once the clip is ready to start.
                mp.prepare();
                mp.start();
            } catch (IllegalArgumentException e) {
                mp.release();
                Log.e("ActivtiyDisplayWords", "Unable to play audio queue do to exception: " + e.getMessage(), e);
            } catch (IllegalStateException e) {
                mp.release();
                Log.e("ActivtiyDisplayWords", "Unable to play audio queue do to exception: " + e.getMessage(), e);
            } catch (IOException e) {
                mp.release();
                Log.e("ActivtiyDisplayWords", "Unable to play audio queue do to exception: " + e.getMessage(), e);
            }

        }
    }


}
