/*
 * Feeds a conversation list whose rows come in nine kinds, 0 to 8, ranging from text and images to
 * a rating and a recorded voice reply. For each position getItemViewType gives the kind,
 * getChildLayoutId maps it to a layout, and createViewHolder builds AnswerVoiceViewHolder for kind
 * 8 and the multi-type ViewHolder for the rest. Image rows open ShowImgActivity on click through
 * the adapter's own startActivity, and the voice holder leaves playback to the media base class.
 * When flag is 0, image items are turned into text items before their kind is returned.
 */
package com.lanrelor.rubik.online.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanrelor.expertonline.R;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.online.activity.ShowImgActivity;
import com.lanrelor.rubik.online.model.OnlineQustionDetailModel;

import java.io.File;
import java.util.List;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.adapter.MediaFactoryAdapter;
import zj.health.patient.adapter.MultiTypeFactoryAdapter;

public class ListItemAskOnlineQustionAnswerListAdapter extends MediaFactoryAdapter<OnlineQustionDetailModel> {
    public Context context;
    /**
     * Only compared with 0, in getItemViewType: 0 makes image items show as text items, and any
     * other value leaves items unchanged.
     */
    private int flag;

    //资源文件
    //显示文本 type 0
    //显示图片 type 1
    //回复文本 type 2
    //回复图片 type 3
    //评分 type 4
    //显示文本(页面2) type 5
    //显示文本(页面默认示例) type 6
    //回复文本默认 type 7
    //回复录音 type 8
    @Override
    protected int getLeftAnimation() {
        return 0;
    }

    @Override
    protected int gerRightAnimation() {
        return R.anim.voice_animation;
    }

    @Override
    protected File getMediaDir() {
        return AppContext.appContext().recordDir;
    }

    public ListItemAskOnlineQustionAnswerListAdapter(Context context, List<OnlineQustionDetailModel> datas, int flag) {
        super(context, datas);
        this.flag = flag;
        this.context = context;
    }

    private void startActivity(String url) {
        // With a null context the click does nothing; the URL reaches ShowImgActivity under the
        // "img_url" extra key, which that activity must read by the same name.
        if (context != null) {
            context.startActivity(new Intent(context, ShowImgActivity.class).putExtra("img_url", url));
        }
    }

    /**
     * The holders are static nested classes with no reference to the outer adapter, so they reach
     * the instance method through the adapter handed to init; an adapter of any other class
     * ignores the click.
     */
    private static void startActivity(MultiTypeFactoryAdapter<?> adapter, String url) {
        if (adapter instanceof ListItemAskOnlineQustionAnswerListAdapter) {
            ((ListItemAskOnlineQustionAnswerListAdapter) adapter).startActivity(url);
        }
    }

    static class ViewHolder implements MultiTypeViewHolderFactory<OnlineQustionDetailModel> {
        TextView send_time, content;
        RatingBar ratingBar;
        NetworkedCacheableImageView show_img;
        private int type;

        /**
         * Looks up only the views its type's layout has: image views for types 1 and 3, the rating
         * bar beside the text views for type 4, and the text views for every other type.
         */
        public ViewHolder(View root, int type) {
            switch (type) {
                case 1:
                case 3:
                    send_time = (TextView) root.findViewById(R.id.send_time);
                    show_img = (NetworkedCacheableImageView) root.findViewById(R.id.show_img);
                    break;
                case 4:
                    ratingBar = (RatingBar) root.findViewById(R.id.ratingBar);
                    send_time = (TextView) root.findViewById(R.id.send_time);
                    content = (TextView) root.findViewById(R.id.content);
                    break;
                default:
                    send_time = (TextView) root.findViewById(R.id.send_time);
                    content = (TextView) root.findViewById(R.id.content);
                    break;
            }
            this.type = type;
        }

        @Override
        public void init(final OnlineQustionDetailModel item, int position, final MultiTypeFactoryAdapter<?> adapter) {
            // Kinds 0, 2, 4 and 5 fill text views and kinds 1 and 3 load an image; kinds 6 and 7
            // match no case, so init sets nothing for them.
            switch (type) {
                case 0:
                case 2:
                    content.setText(item.content);
                    send_time.setText(item.create_time);
                    break;
                case 1:
                case 3:
                    send_time.setText(item.create_time);
                    PicassoBitmapOptions options = new PicassoBitmapOptions(show_img);
                    options.placeholder(R.drawable.ico_image_default)
                            .setTargetHeight(66)
                            .setTargetWidth(66)
                            .setKey("ListItemAskOnlineQustionAnswerListAdapter");
                    show_img.loadImage(item.file_address, options, null);
                    // Each bind sets a new listener over the old one, and it captures this item,
                    // so a click opens the image of the item bound last.
                    show_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CrashTrail.getInstance().onClickEventEnter(v, ListItemAskOnlineQustionAnswerListAdapter.class);
                            startActivity(adapter, item.file_address);
                        }
                    });
                    break;
                case 4:
                    content.setText(item.content);
                    send_time.setText(item.create_time);
                    break;
                case 5:
                    content.setText(item.content);
                    send_time.setText(item.create_time);
                    break;
            }
        }
    }


    @Override
    protected MultiTypeViewHolderFactory<OnlineQustionDetailModel> createViewHolder(View root, int type) {
        // Only kind 8 needs media playback, so only it gets the voice holder, built with this
        // adapter; every other kind, unknown ones included, uses ViewHolder.
        switch (type) {
            case 8:
                return new AnswerVoiceViewHolder(this, root);
            default:
                return new ViewHolder(root, type);
        }
    }

    static class AnswerVoiceViewHolder extends MediaViewHolder<OnlineQustionDetailModel> {
        TextView send_time, voiceTime;
        View voice, root;
        ProgressBar bar;

        public AnswerVoiceViewHolder(MediaFactoryAdapter<OnlineQustionDetailModel> adapter, View root) {
            super(adapter);
            bar = (ProgressBar) root.findViewById(R.id.online_answer_voice_load);
            voiceTime = (TextView) root.findViewById(R.id.online_answer_voice_time);
            voice = root.findViewById(R.id.online_answer_voice);
            send_time = (TextView) root.findViewById(R.id.send_time);
            // The root field holds the online_answer_frame child, not the row view passed in, and
            // getRootView returns that frame.
            this.root = root.findViewById(R.id.online_answer_frame);
        }

        @Override
        public void init(OnlineQustionDetailModel item, int position, MediaFactoryAdapter<?> adapter) {
            // super.init runs first so the media base class binds its part for this item; the
            // voice-time view then shows the item's content text.
            super.init(item, position, adapter);
            voiceTime.setText(item.content);
            send_time.setText(item.create_time);
        }

        @Override
        protected View getAnimationView() {
            return voice;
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
            return R.anim.voice_animation;
        }

        @Override
        protected View getRootView() {
            return root;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Kinds run 0 to 8, hence 9; Android list views expect every type from getItemViewType to
        // lie below this count, so adding a kind means raising it.
        return 9;
    }

    @Override
    public int getItemViewType(int position) {
        // Rewrites the item in the list itself: with flag 0, kind 1 becomes 0 and kind 3 becomes
        // 2, and content becomes the ask_online_img string, all before super.getItemViewType is
        // asked for the kind. Later calls see 0 or 2 and skip the rewrite; file_address is left as
        // it was.
        if (flag == 0) {
            if (items.get(position).type == 1) {
                items.get(position).type = 0;
                items.get(position).content = AppContext.getAppContext().getResources().getString(R.string.ask_online_img);
            } else if (items.get(position).type == 3) {
                items.get(position).type = 2;
                items.get(position).content = AppContext.getAppContext().getResources().getString(R.string.ask_online_img);
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    protected int getChildLayoutId(int type) {
        switch (type) {
            case 0:
                return R.layout.list_item_ask_online_ask_text_item;
            case 1:
                return R.layout.list_item_ask_online_ask_img_item;
            case 2:
                return R.layout.list_item_ask_online_answer_text_item;
            case 3:
                return R.layout.list_item_ask_online_answer_img_item;
            case 4:
                return R.layout.list_item_ask_online_ask_score_item;
            case 5:
                return R.layout.list_item_ask_online_ask_content_item;
            case 6:
                return R.layout.list_item_ask_online_ask_content_default_item;
            case 7:
                return R.layout.list_item_ask_online_answer_text_default_item;
            case 8:
                return R.layout.list_item_ask_online_answer_voice_item;
            default:
                return R.layout.list_item_ask_online_ask_text_item;
        }
    }
}
