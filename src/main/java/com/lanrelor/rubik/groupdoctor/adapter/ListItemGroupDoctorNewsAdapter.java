/*
 * Feeds a chat-style list in which each item's view type picks both a row layout and a holder
 * class. getChildLayoutId and createViewHolder use the same type numbers, and types 4, 5, 14 or
 * any other unlisted value fall back to the ask-text layout and holder. Holders keep no link to
 * the adapter: init receives it and casts it back to read the shared doctor_type, patient_photo
 * and image loader. Image rows tag their image with its URL and route taps to the adapter's
 * onClick, which finds that URL in mUrls and opens ImagesActivity over the whole list. Voice rows
 * rely on the media support of MediaFactoryAdapter, with files in the app cache directory.
 */
package com.lanrelor.rubik.groupdoctor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.groupdoctor.activity.ImagesActivity;
import com.lanrelor.rubik.groupdoctor.model.ListItemTalkNews;
import com.lanrelor.rubik.groupdoctor.utils.AsynImageLoaderNews;
import com.lanrelor.rubik.groupdoctor.utils.CircleImageView;
import com.umed.rubik.groupdoctor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.BK;
import zj.health.patient.adapter.MediaFactoryAdapter;
import zj.health.patient.adapter.MultiTypeFactoryAdapter;

@Instrumented
public class ListItemGroupDoctorNewsAdapter extends MediaFactoryAdapter<ListItemTalkNews> implements View.OnClickListener {

    /**
     * These three fields belong to each adapter. Every holder reads the values from the adapter
     * that owns its row.
     */
    String patient_photo;

    /**
     * Compared with "1" in the answer holders to choose between the doctor and group avatar
     * placeholders.
     */
    String doctor_type;

    /**
     * Built once from the constructor's context; every holder loads its 80 by 80 avatar through
     * this one instance, passing a default drawable id.
     */
    AsynImageLoaderNews asynImageLoader;

    /**
     * Holds the contents of every type 1 or 11 item, in adapter order; these are the URLs the
     * image viewer pages through. Example: items of types 0, 1, 10, 11 give two entries, the
     * contents of the second and fourth items, and a tap on the fourth item's image starts the
     * viewer at index 1.
     */
    private final ArrayList<String> mUrls;

    /**
     * The context passed to the constructor, used to start ImagesActivity from onClick.
     */
    final Context mContext	;

    public ListItemGroupDoctorNewsAdapter(Context context,
                                          List<ListItemTalkNews> items, String doctor_type, String patient_photo) {
        super(context, items);
        this.patient_photo = patient_photo;
        this.doctor_type = doctor_type;
        mUrls = new ArrayList<String>();
        mContext = context;
        // 缓存图片
        asynImageLoader = new AsynImageLoaderNews(context);
        // Must follow the super call so that getCount and getItem already see the items handed to
        // the base adapter.
        initUrl();
    }

    private void initUrl() {

        // The whole list is rescanned each time, so the URLs stay aligned with the current items
        // after additions or removals. Clearing first keeps entries from a previous scan from
        // being counted twice.
        if (!mUrls.isEmpty())
            mUrls.clear();
        final int count = getCount();
        for (int i = 0; i < count; i++) {
            final ListItemTalkNews model = getItem(i);
            // Types 1 and 11 are the numbers that getChildLayoutId maps to the ask and answer
            // image layouts. For those items, content is the URL that the image holders load and
            // tag.
            if (model.type == 1) {
                mUrls.add(model.content);
            }
            if (model.type == 11) {
                mUrls.add(model.content);
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        // Android adapters need every view type to be below this count. The highest type used is
        // 18, so 19 covers 0 to 18 even though 4, 5 and 14 have no layout of their own.
        return 19;
    }

    @Override
    public void notifyDataSetChanged() {
        // The base class refreshes first, then the URL list is rebuilt from the new items, so
        // image taps after a data change find the right index.
        super.notifyDataSetChanged();
        initUrl();
    }

    @Override
    protected int getChildLayoutId(int t) {
        // Report types 2, 3 and 6 on the ask side, and 12, 13 and 16 on the answer side, each get
        // their own layout. They share one holder class in createViewHolder, so each of those
        // layouts must carry the ids that holder looks up.
        int res;
        switch (t) {
            case 0:
                res = R.layout.list_item_online_ask_text_group;
                break;
            case 1:
                res = R.layout.list_item_online_ask_image_group;
                break;
            case 2:
                res = R.layout.list_item_online_ask_report_jyd;
                break;
            case 3:
                res = R.layout.list_item_online_ask_report_jcd;
                break;
            case 6:
                res = R.layout.list_item_online_ask_report_tjd;
                break;
            case 7:
                res = R.layout.list_item_online_system_text;
                break;
            case 8:
                res = R.layout.list_item_online_commend_score;
                break;
            case 9:
                res = R.layout.list_item_online_commend_text;
                break;
            case 10:
                res = R.layout.list_item_online_answer_text_group;
                break;
            case 11:
                res = R.layout.list_item_online_answer_image_group;
                break;
            case 12:
                res = R.layout.list_item_online_answer_report_jyd;
                break;
            case 13:
                res = R.layout.list_item_online_answer_report_jcd;
                break;
            case 15:
                res = R.layout.list_item_online_answer_voice_group;
                break;
            case 16:
                res = R.layout.list_item_online_answer_report_tjd;
                break;
            case 17:
                res = R.layout.list_item_online_answer_education;
                break;
            case 18:
                res = R.layout.list_item_online_answer_remind;
                break;
            // Unlisted types such as 4, 5 and 14 reuse the ask-text layout, and the default case
            // in createViewHolder pairs it with the matching holder.
            default:
                res = R.layout.list_item_online_ask_text_group;
                break;
        }
        return res;
    }

    @Override
    protected MultiTypeViewHolderFactory<ListItemTalkNews> createViewHolder(View
                                                                                    v, int t) {
        // Each case must agree with getChildLayoutId, because a holder looks up ids that exist
        // only in its own layout.
        MultiTypeViewHolderFactory<ListItemTalkNews> holder = null;
        switch (t) {
            case 0:
                holder = new AskTextViewHolder(v);
                break;
            case 1:
                holder = new AskImageViewHolder(v);
                break;
            case 2:
                holder = new AskReportJydViewHolder(v);
                break;
            case 3:
                holder = new AskReportJydViewHolder(v);
                break;
            case 6:
                holder = new AskReportJydViewHolder(v);
                break;
            case 7:
                holder = new SystemTextViewHolder(v);
                break;
            case 8:
                holder = new CommendScoreViewHolder(v);
                break;
            case 9:
                holder = new CommendTextViewHolder(v);
                break;
            case 10:
                holder = new AnswerTextViewHolder(v);
                break;
            case 11:
                holder = new AnswerImageViewHolder(v);
                break;
            case 12:
                holder = new AnswerReportJydViewHolder(v);
                break;
            case 13:
                holder = new AnswerReportJydViewHolder(v);
                break;
            case 15:
                // The voice holder is the only one given the adapter at construction, because its
                // MediaViewHolder base takes it in its constructor.
                holder = new AnswerVoiceViewHolder(this, v);
                break;
            case 16:
                holder = new AnswerReportJydViewHolder(v);
                break;
            case 17:
                holder = new AnswerEducationViewHolder(v);
                break;
            case 18:
                holder = new AnswerRemindViewHolder(v);
                break;
            default:
                holder = new AskTextViewHolder(v);
                break;
        }
        return holder;
    }

    /**
     * Rating rows show only the item's score on the rating bar.
     */
    static class CommendScoreViewHolder implements MultiTypeViewHolderFactory<ListItemTalkNews> {
        RatingBar ratingBar;

        public CommendScoreViewHolder(View v) {
            this.ratingBar = BK.findById(v, R.id.ratingBar);
        }

        @Override
        public void init(ListItemTalkNews m, int p, MultiTypeFactoryAdapter a) {
            ratingBar.setRating(m.score);
        }
    }

    static class CommendTextViewHolder implements MultiTypeViewHolderFactory<ListItemTalkNews> {
        TextView content;

        public CommendTextViewHolder(View v) {
            this.content = BK.findById(v, R.id.content);
        }

        @Override
        public void init(ListItemTalkNews m, int p, MultiTypeFactoryAdapter a) {
            this.content.setText(m.content);
        }
    }

    static class AnswerRemindViewHolder implements MultiTypeViewHolderFactory<ListItemTalkNews> {
        ListItemTalkNews model;

        TextView content, create_time;
        CircleImageView photo;
        FrameLayout frame_type;

        public AnswerRemindViewHolder(View view) {
            this.create_time = BK.findById(view, R.id.create_time);
            this.content = BK.findById(view, R.id.content);
            this.photo = BK.findById(view, R.id.photo);
            this.frame_type = BK.findById(view, R.id.content_layout);
        }

        /**
         * A doctor_type of "1" picks the doctor placeholder; any other value, null included, picks
         * the group one. Every answer holder makes the same choice, and the avatar is requested at
         * 80 by 80.
         */
        @Override
        public void init(ListItemTalkNews m, int p, MultiTypeFactoryAdapter a) {
            model = m;
            PicassoBitmapOptions mDecodeOpts = new PicassoBitmapOptions(photo);
            mDecodeOpts.setTargetHeight(80).setTargetWidth(80);
            ListItemGroupDoctorNewsAdapter owner = (ListItemGroupDoctorNewsAdapter) a;
            if ("1".equals(owner.doctor_type)) {
                owner.asynImageLoader.showImageAsyn(photo, m.sender_photo,
                        R.drawable.ico_group_doctor_defont_doctor, mDecodeOpts);
            } else {
                owner.asynImageLoader.showImageAsyn(photo, m.sender_photo,
                        R.drawable.ico_group_doctor_defont_group, mDecodeOpts);
            }
            this.create_time.setText(m.create_time);
            this.content.setText(m.content);
            // A new listener is set on every bind. It only reports the tap to the crash-trail
            // agent and opens nothing.
            frame_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, ListItemGroupDoctorNewsAdapter.class);
                }
            });
        }
    }

    /**
     * Education rows bind like answer text rows: the time, the content and the sender's avatar
     * with the doctor_type placeholder rule.
     */
    static class AnswerEducationViewHolder implements MultiTypeViewHolderFactory<ListItemTalkNews> {
        TextView content, create_time;
        ListItemTalkNews model;
        CircleImageView photo;

        public AnswerEducationViewHolder(View view) {
            BK.inject(this, view);
        }

        @Override
        public void init(ListItemTalkNews m, int p, MultiTypeFactoryAdapter a) {
            model = m;
            PicassoBitmapOptions mDecodeOpts = new PicassoBitmapOptions(photo);
            mDecodeOpts.setTargetHeight(80).setTargetWidth(80);
            ListItemGroupDoctorNewsAdapter owner = (ListItemGroupDoctorNewsAdapter) a;
            if ("1".equals(owner.doctor_type)) {
                owner.asynImageLoader.showImageAsyn(photo, m.sender_photo,
                        R.drawable.ico_group_doctor_defont_doctor, mDecodeOpts);
            } else {
                owner.asynImageLoader.showImageAsyn(photo, m.sender_photo,
                        R.drawable.ico_group_doctor_defont_group, mDecodeOpts);
            }
            this.create_time.setText(m.create_time);
            this.content.setText(m.content);
        }

    }

    /**
     * Serves types 12, 13 and 16 alike, and each of them binds the time, the text and the sender's
     * avatar.
     */
    static class AnswerReportJydViewHolder implements MultiTypeViewHolderFactory<ListItemTalkNews> {
        ListItemTalkNews model;

        TextView content, create_time;
        CircleImageView photo;

        public AnswerReportJydViewHolder(View view) {
            this.create_time = BK.findById(view, R.id.create_time);
            this.content = BK.findById(view, R.id.content);
            this.photo = BK.findById(view, R.id.photo);
        }

        @Override
        public void init(ListItemTalkNews m, int p, MultiTypeFactoryAdapter a) {
            model = m;
            PicassoBitmapOptions mDecodeOpts = new PicassoBitmapOptions(photo);
            mDecodeOpts.setTargetHeight(80).setTargetWidth(80);
            ListItemGroupDoctorNewsAdapter owner = (ListItemGroupDoctorNewsAdapter) a;
            if ("1".equals(owner.doctor_type)) {
                owner.asynImageLoader.showImageAsyn(photo, m.sender_photo,
                        R.drawable.ico_group_doctor_defont_doctor, mDecodeOpts);
            } else {
                owner.asynImageLoader.showImageAsyn(photo, m.sender_photo,
                        R.drawable.ico_group_doctor_defont_group, mDecodeOpts);
            }
            this.create_time.setText(m.create_time);
            this.content.setText(m.content);
        }
    }

    /**
     * Serves ask types 2, 3 and 6 alike.
     */
    static class AskReportJydViewHolder implements MultiTypeViewHolderFactory<ListItemTalkNews> {
        FrameLayout frame_type;
        ListItemTalkNews model;

        TextView content, create_time;
        CircleImageView photo;

        public AskReportJydViewHolder(View view) {
            BK.inject(this, view);
            this.create_time = BK.findById(view, R.id.create_time);
            this.content = BK.findById(view, R.id.content);
            this.photo = BK.findById(view, R.id.photo);
        }

        @Override
        public void init(ListItemTalkNews m, int p, MultiTypeFactoryAdapter a) {
            model = m;
            PicassoBitmapOptions mDecodeOpts = new PicassoBitmapOptions(photo);
            mDecodeOpts.setTargetHeight(80).setTargetWidth(80);
            ListItemGroupDoctorNewsAdapter owner = (ListItemGroupDoctorNewsAdapter) a;
            // Ask rows show the adapter-wide patient_photo rather than the item's sender photo, so
            // every ask row carries the same avatar, with the patient logo as placeholder.
            owner.asynImageLoader.showImageAsyn(photo, owner.patient_photo,
                    R.drawable.ico_online_patient_logo, mDecodeOpts);
            this.create_time.setText(m.create_time);
            this.content.setText(m.content);
        }
    }

    @SuppressLint("CutPasteId")
    static class AnswerImageViewHolder implements MultiTypeViewHolderFactory<ListItemTalkNews> {
        NetworkedCacheableImageView image;
        TextView create_time;
        CircleImageView photo;

        public AnswerImageViewHolder(View view) {
            this.image = (NetworkedCacheableImageView) view.findViewById(R.id.answer_img_image);
            this.create_time = (TextView) view.findViewById(R.id.answer_img_create_time);
            this.photo = (CircleImageView) view.findViewById(R.id.answer_img_photo);
        }

        @Override
        public void init(ListItemTalkNews m, int p, MultiTypeFactoryAdapter a) {
            create_time.setText(m.create_time);
            PicassoBitmapOptions mDecodeOpts = new PicassoBitmapOptions(photo);
            mDecodeOpts.setTargetHeight(80).setTargetWidth(80);
            ListItemGroupDoctorNewsAdapter owner = (ListItemGroupDoctorNewsAdapter) a;
            if ("1".equals(owner.doctor_type)) {
                owner.asynImageLoader.showImageAsyn(photo, m.sender_photo,
                        R.drawable.ico_group_doctor_defont_doctor, mDecodeOpts);
            } else {
                owner.asynImageLoader.showImageAsyn(photo, m.sender_photo,
                        R.drawable.ico_group_doctor_defont_group, mDecodeOpts);
            }
            // The image is requested at 66 by 66 with placeholder and error drawables;
            // AskImageViewHolder uses the same key string.
            PicassoBitmapOptions opts = new PicassoBitmapOptions(image);
            opts.placeholder(R.drawable.ico_image_default)
                    .error(R.drawable.ico_image_error).setTargetHeight(66)
                    .setTargetWidth(66).setKey("ListItemGroupDoctorNewsAdapter");
            image.loadImage(m.content, opts, null);
            // The adapter's onClick reads this URL tag to find the image's index in mUrls; a view
            // without a tag is ignored there.
            image.setTag(m.content);

            if (a instanceof ListItemGroupDoctorNewsAdapter){
                // Every image tap goes to the adapter, which opens ImagesActivity.
                image.setOnClickListener((View.OnClickListener) a);
            }
        }
    }

    static class AskImageViewHolder implements MultiTypeViewHolderFactory<ListItemTalkNews> {
        NetworkedCacheableImageView image;
        TextView create_time;
        CircleImageView photo;

        public AskImageViewHolder(View view) {
            this.image = BK.findById(view, R.id.ask_image_image);
            this.create_time = BK.findById(view, R.id.ask_image_create_time);
            this.photo = BK.findById(view, R.id.ask_image_photo);
        }

        @Override
        public void init(ListItemTalkNews m, int p, MultiTypeFactoryAdapter a) {
            this.create_time.setText(m.create_time);
            PicassoBitmapOptions mDecodeOpts = new PicassoBitmapOptions(photo);
            mDecodeOpts.setTargetHeight(80).setTargetWidth(80);
            ListItemGroupDoctorNewsAdapter owner = (ListItemGroupDoctorNewsAdapter) a;
            // As in the ask report rows, every row's avatar comes from patient_photo.
            owner.asynImageLoader.showImageAsyn(photo, owner.patient_photo,
                    R.drawable.ico_online_patient_logo, mDecodeOpts);
            PicassoBitmapOptions opts = new PicassoBitmapOptions(image);
            opts.placeholder(R.drawable.ico_image_default)
                    .error(R.drawable.ico_image_error).setTargetHeight(66)
                    .setTargetWidth(66).setKey("ListItemGroupDoctorNewsAdapter");
            image.loadImage(m.content, opts, null);
            image.setTag(m.content);
            if (a instanceof ListItemGroupDoctorNewsAdapter){
                image.setOnClickListener((View.OnClickListener) a);
            }
        }
    }

    static class AnswerTextViewHolder implements MultiTypeViewHolderFactory<ListItemTalkNews> {
        TextView create_time, content;
        CircleImageView photo;

        public AnswerTextViewHolder(View view) {
            this.create_time = BK.findById(view, R.id.answer_text_create_time);
            this.content = BK.findById(view, R.id.answer_text_content);
            this.photo = BK.findById(view, R.id.answer_text_photo);
        }

        @Override
        public void init(ListItemTalkNews m, int p, MultiTypeFactoryAdapter a) {
            PicassoBitmapOptions mDecodeOpts = new PicassoBitmapOptions(photo);
            mDecodeOpts.setTargetHeight(80).setTargetWidth(80);
            ListItemGroupDoctorNewsAdapter owner = (ListItemGroupDoctorNewsAdapter) a;
            if ("1".equals(owner.doctor_type)) {
                owner.asynImageLoader.showImageAsyn(photo, m.sender_photo,
                        R.drawable.ico_group_doctor_defont_doctor, mDecodeOpts);
            } else {
                owner.asynImageLoader.showImageAsyn(photo, m.sender_photo,
                        R.drawable.ico_group_doctor_defont_group, mDecodeOpts);
            }
            create_time.setText(m.create_time);
            content.setText(m.content);
        }
    }

    /**
     * Voice reply rows: the overrides below hand MediaViewHolder the voice view, the progress bar,
     * the root view and the animation resource, while init fills in the duration, time and avatar.
     */
    static class AnswerVoiceViewHolder extends MediaViewHolder<ListItemTalkNews> {
        TextView time, create_time;
        View voice;

        CircleImageView photo;

        ProgressBar bar;

        View root;

        public AnswerVoiceViewHolder(MediaFactoryAdapter<ListItemTalkNews> a, View view) {
            super(a);
             photo = BK.findById(view, R.id.answer_voice_photo);
             create_time=BK.findById(view, R.id.answer_voice_create_time);
            this.bar = BK.findById(view, R.id.answer_voice_online_answer_voice_load);
            this.time = BK.findById(view, R.id.answer_voice_time);
            this.voice = BK.findById(view, R.id.answer_voice_online_answer_voice);
            this.root = BK.findById(view, R.id.answer_voice_online_answer_frame);
        }

        @Override
        public void init(ListItemTalkNews m, int p, MediaFactoryAdapter<?> a) {
            // Runs the MediaViewHolder binding for this item before filling this row's own fields.
            super.init(m, p, a);
            // voice_time is shown exactly as the model holds it, with no formatting.
            this.time.setText(m.voice_time);
             create_time.setText(m.create_time);
             PicassoBitmapOptions mDecodeOpts = new PicassoBitmapOptions(photo);
             mDecodeOpts.setTargetHeight(80).setTargetWidth(80);
            ListItemGroupDoctorNewsAdapter owner = (ListItemGroupDoctorNewsAdapter) a;
            if ("1".equals(owner.doctor_type)) {
                owner.asynImageLoader.showImageAsyn(photo, m.sender_photo, R.drawable.ico_group_doctor_defont_doctor, mDecodeOpts);
            } else {
                owner.asynImageLoader.showImageAsyn(photo, m.sender_photo, R.drawable.ico_group_doctor_defont_group, mDecodeOpts);
            }

        }

        @Override
        protected View getAnimationView() {
            return this.voice;
        }

        @Override
        protected View progress() {
            return bar;
        }

        @Override
        protected int getViewType() {
            return 0;
        }

        @Override
        protected int getAnimationRes() {
            return R.anim.voice_animation_answer;
        }

        @Override
        protected View getRootView() {
            return root;
        }
    }

    static class AskTextViewHolder implements MultiTypeViewHolderFactory<ListItemTalkNews> {
        CircleImageView photo;
        TextView content, create_time;

        /**
         * Ask text rows look up ids with the ask_text_ prefix, unlike the shared ids used by the
         * report layouts.
         */
        public AskTextViewHolder(View view) {
            this.photo = (CircleImageView) view.findViewById(R.id.ask_text_photo);
            this.content = (TextView) view.findViewById(R.id.ask_text_content);
            this.create_time = (TextView) view.findViewById(R.id.ask_text_create_time);
        }

        /**
         * Sets only the time and the text.
         */
        @Override
        public void init(ListItemTalkNews m, int p, MultiTypeFactoryAdapter a) {
            create_time.setText(m.create_time);
            content.setText(m.content);
        }
    }

    /**
     * System messages show only the text, with no avatar or time.
     */
    static class SystemTextViewHolder implements MultiTypeViewHolderFactory<ListItemTalkNews> {
        TextView content;

        public SystemTextViewHolder(View view) {
            this.content = BK.findById(view, R.id.content);
        }

        @Override
        public void init(ListItemTalkNews m, int p, MultiTypeFactoryAdapter a) {
            content.setText(m.content);
        }
    }

    /**
     * Finds the tapped image's URL in mUrls and opens ImagesActivity with the full URL array and
     * that index. indexOf returns the first match, so a URL sent twice opens at its first
     * occurrence, and it returns -1 when the URL is absent. Example: with mUrls [a, b, c], a tap
     * on b sends position 1 and urls {a, b, c}.
     */
    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v,ListItemGroupDoctorNewsAdapter.class);
        Object tag = v.getTag();
        if (tag != null) {
            String url = tag.toString();
            final int position = mUrls.indexOf(url);
            Intent intnet = new Intent(mContext,
                    ImagesActivity.class);
            intnet.putExtra("position", position);
            String[] urls = new String[mUrls.size()];
            mUrls.toArray(urls);
            intnet.putExtra("urls", urls);
            mContext.startActivity(intnet);
        }
    }

    @Override
    protected File getMediaDir() {
        // Media files for voice rows are kept in the app's cache directory, taken from AppContext.
        return AppContext.getAppContext().getCacheDir();
    }

    /**
     * This and gerRightAnimation return the same resource, so left and right voice rows animate
     * alike.
     */
    @Override
    protected int getLeftAnimation() {
        return R.anim.voice_animation_answer;
    }

    @Override
    protected int gerRightAnimation() {
        return R.anim.voice_animation_answer;
    }

    /**
     * Maps a two-digit message code to a one-digit string: "02" gives "0", "03" gives "1", "06"
     * gives "2", "08" gives "3" and "09" gives "4". Any other code, null included, gives "99". The
     * constant is on the left of each equals call, so a null argument does not throw.
     */
    private static String getNewsType(String msg_type) {
        return "02".equals(msg_type)
                ? "0"
                : "03".equals(msg_type)
                ? "1"
                : "06".equals(msg_type)
                ? "2"
                : "08".equals(msg_type)
                ? "3"
                : "09".equals(msg_type) ? "4" : "99";
    }

}
