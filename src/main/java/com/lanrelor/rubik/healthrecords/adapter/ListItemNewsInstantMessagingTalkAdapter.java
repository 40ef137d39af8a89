/*
 * Binds a chat-style list of InstantMessagingModel messages, each drawn with one of six layouts:
 * text, image or voice, either asked by the user or answered by the doctor. The base adapter calls
 * getChildLayoutId and createViewHolder with a numeric type, and the matching inner holder fills
 * the row. The two voice holders pass playback and animation details to the MediaFactoryAdapter
 * base, and getMediaDir and the two animation hooks supply its settings. mUrls collects the
 * content of every item whose type field is 1 or 4; it is rebuilt in the constructor and after
 * each notifyDataSetChanged. Image holders tag their view with its URL and send clicks to onClick,
 * which opens ImagesGroupActivity with all collected URLs and the clicked URL's index.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.ImagesGroupActivity;
import com.lanrelor.rubik.healthrecords.model.InstantMessagingModel;
import com.pelvofen.utils.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.BK;
import zj.health.patient.adapter.MediaFactoryAdapter;
import zj.health.patient.adapter.MultiTypeFactoryAdapter;

/**
 * The adapter itself is the click listener for every image holder, and it reads the URL from the
 * clicked view's tag.
 */
@Instrumented
public class ListItemNewsInstantMessagingTalkAdapter extends
		MediaFactoryAdapter<InstantMessagingModel> implements View.OnClickListener{
	public ListItemNewsInstantMessagingTalkAdapter(Context context,
			List<InstantMessagingModel> datas) {
		super(context, datas);
		// Kept so onClick can start ImagesGroupActivity from the context given here.
		mContext = context;
		// The mUrls field initializer has already run at this point, because Java runs field
		// initializers after super returns and before the rest of the constructor body, so initUrl
		// fills a non-null list that matches the initial data.
		initUrl();
	}

	final Context mContext;

	@Override
	public int getViewTypeCount() {
		// One view type for each value 0 to 5 handled by getChildLayoutId and createViewHolder;
		// adding a type means changing all three methods together.
		return 6;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Rebuilds mUrls after the base refresh so the indices onClick sends line up with the
		// current data, not the list as it was before the change.
		initUrl();
	}

	private void initUrl() {
		// Clearing first stops repeated calls from appending a second copy of every URL.
		if (!mUrls.isEmpty()) {
			mUrls.clear();
		}

		int size = this.getCount();
		for (int i = 0; i < size; i++) {
			InstantMessagingModel item = getItem(i);

			// Types 1 and 4 are collected in row order; for example, items of types 0, 1, 3, 4, 1
			// give three URLs, the contents of items 1, 3 and 4.
			if (item.type == 1) {
				mUrls.add(item.content);
			}

			if (item.type == 4) {
				mUrls.add(item.content);
			}
		}
	}

	@Override
	protected File getMediaDir() {
		// Media for the voice rows is kept in the app-wide record directory that AppContext
		// provides.
		return AppContext.appContext().recordDir;
	}

	@Override
	protected int getLeftAnimation() {
		// voice_animation_ask is also the resource that AskVoiceViewHolder returns from
		// getAnimationRes.
		return R.anim.voice_animation_ask;
	}

	@Override
	protected int gerRightAnimation() {
		// voice_animation is also the resource that AnswerVoiceViewHolder returns from
		// getAnimationRes.
		return R.anim.voice_animation;
	}

	/**
	 * 0:我问的文本;1:我问的图片;2:我问的语音;3:医生回复的文本;4:医生回复的图片;5:医生回复的语音
	 */
	@Override
	protected int getChildLayoutId(int type) {
		int layoutId;
		switch (type) {
		case 0:
			layoutId = R.layout.list_item_online_ask_text;
			break;
		case 1:
			layoutId = R.layout.list_item_online_ask_image;
			break;
		case 2:
			layoutId = R.layout.list_item_online_ask_voice;
			break;
		case 3:
			layoutId = R.layout.list_item_online_answer_text;
			break;
		case 4:
			layoutId = R.layout.list_item_online_answer_image;
			break;
		case 5:
			layoutId = R.layout.list_item_online_answer_voice;
            break;
		default:
			// Any type outside 0 to 5 yields layout id 0.
			layoutId = 0;
			break;
		}
		return layoutId;
	}

	@Override
	protected MultiTypeFactoryAdapter.MultiTypeViewHolderFactory<InstantMessagingModel> createViewHolder(
			View view, int type) {
		// Stays null for any type outside 0 to 5, and null is returned as is.
		MultiTypeFactoryAdapter.MultiTypeViewHolderFactory<InstantMessagingModel> holder = null;
		switch (type) {
		case 0:
			holder = new AskTextViewHolder(view);
			break;
		case 1:
			holder = new AskImageViewHolder(view);
			break;
		case 2:
			// Voice holders receive this adapter and pass it to the MediaViewHolder base
			// constructor; text and image holders take only the row view.
			holder = new AskVoiceViewHolder(this, view);
			break;
		case 3:
			holder = new AnswerTextViewHolder(view);
			break;
		case 4:
			holder = new AnswerImageViewHolder(view);
			break;
		case 5:
			holder = new AnswerVoiceViewHolder(this, view);
			break;
		}
		return holder;
	}

	/**
	 * Fills a doctor's text reply with avatar, time, sender name and message text.
	 */
	class AnswerTextViewHolder implements
			MultiTypeFactoryAdapter.MultiTypeViewHolderFactory<InstantMessagingModel> {
		NetworkedCacheableImageView ico;
		TextView time;
		TextView text;
		TextView name;
		private final int red;

		@SuppressWarnings("deprecation")
		public AnswerTextViewHolder(View view) {
			name = BK.findById(view, R.id.online_name_text);
			text = BK.findById(view, R.id.online_answer_text);
			time = BK.findById(view, R.id.online_answer_time);
			ico = BK.findById(view, R.id.online_answer_ico);
			// The red colour is resolved once per holder, so each bind reuses it instead of
			// reading resources again.
			red = view.getContext().getResources().getColor(R.color.red);
		}

		@Override
		public void init(InstantMessagingModel model, int position,
		                 MultiTypeFactoryAdapter<?> adapter) {
			// The avatar falls back to the patient photo drawable while loading and on error, and
			// loads at a 66x66 target.
			PicassoBitmapOptions opts = new PicassoBitmapOptions(ico);
			opts.placeholder(R.drawable.ico_patient_photo_60)
					.error(R.drawable.ico_patient_photo_60)
					.setTargetHeight(66).setTargetWidth(66);
			ico.loadImage(model.send_photo, opts, null);

			time.setText(model.date);
			ViewUtils.setGone(name, false);
			name.setText(model.sender_name);

			// When getType() returns 5, the text shows the msg_unknow string in red instead of the
			// content; any other value shows the content.
			if (model.getType() == 5) {
				text.setText(R.string.msg_unknow);
				text.setTextColor(red);
			} else {
				text.setText(model.content);
			}

		}
	}

	/**
	 * Fills a doctor's image reply; it has the same structure as AskImageViewHolder but uses the
	 * answer view ids and the patient avatar drawable.
	 */
	class AnswerImageViewHolder implements
			MultiTypeFactoryAdapter.MultiTypeViewHolderFactory<InstantMessagingModel> {
		NetworkedCacheableImageView image, ico;
		TextView time;
		TextView name;

		public AnswerImageViewHolder(View view) {
			name = BK.findById(view, R.id.online_name_text);
			image = BK.findById(view, R.id.online_answer_image);
			time = BK.findById(view, R.id.online_answer_time);
			ico = BK.findById(view, R.id.online_answer_ico);
		}

		@Override
		public void init(InstantMessagingModel model, int position,
		                 MultiTypeFactoryAdapter<?> adapter) {
			time.setText(model.date);

			// Both image holders give their pictures the same key string,
			// "ListItemOnlineTalkAdapter".
			PicassoBitmapOptions opts = new PicassoBitmapOptions(image);
			opts.placeholder(R.drawable.ico_image_default)
					.error(R.drawable.ico_image_error).setTargetHeight(66)
					.setTargetWidth(66).setKey("ListItemOnlineTalkAdapter");
			ViewUtils.setGone(name, false);
			name.setText(model.sender_name);
			image.loadImage(model.content, opts, null);
			// onClick reads this tag to find the picture's index in mUrls, so it must stay the
			// same content string that initUrl collects.
			image.setTag(model.content);

			PicassoBitmapOptions opts_photo = new PicassoBitmapOptions(ico);
			opts_photo.placeholder(R.drawable.ico_patient_photo_60)
					.error(R.drawable.ico_patient_photo_60).setTargetHeight(66)
					.setTargetWidth(66);
			ico.loadImage(model.send_photo, opts_photo, null);

			// The listener is attached only when the owning adapter is this class, because the
			// cast relies on it implementing View.OnClickListener.
			if (adapter instanceof ListItemNewsInstantMessagingTalkAdapter) {
				image.setOnClickListener((View.OnClickListener) adapter);
			}

		}
	}

	/**
	 * Doctor voice reply; the MediaViewHolder base receives the views returned by the hooks below.
	 */
	class AnswerVoiceViewHolder extends
			MediaFactoryAdapter.MediaViewHolder<InstantMessagingModel> {

		View voice;
		TextView name;
		TextView time;
		ProgressBar bar;
		TextView voiceTime;
		NetworkedCacheableImageView ico;
		View root;

		public AnswerVoiceViewHolder(
				MediaFactoryAdapter<InstantMessagingModel> adapter,
				View view) {
			super(adapter);
			name = BK.findById(view, R.id.online_name_text);
			time = BK.findById(view, R.id.online_answer_time);
			bar = BK.findById(view, R.id.online_answer_voice_load);
			voiceTime = BK.findById(view, R.id.online_answer_voice_time);
			voice = BK.findById(view, R.id.online_answer_voice);
			ico = BK.findById(view, R.id.online_answer_ico);
			root = BK.findById(view, R.id.online_answer_frame);
		}

		@Override
		public void init(InstantMessagingModel model, int position,
		                 MediaFactoryAdapter<?> adapter) {
			// The base init receives the model first; this method then fills only the voice
			// length, time, name and avatar.
			super.init(model, position, adapter);
			voiceTime.setText(model.voice_time);

			time.setText(model.date);
			ViewUtils.setGone(name, false);
			name.setText(model.sender_name);

			PicassoBitmapOptions opts_photo = new PicassoBitmapOptions(ico);
			opts_photo.placeholder(R.drawable.ico_patient_photo_60)
					.error(R.drawable.ico_patient_photo_60).setTargetHeight(66)
					.setTargetWidth(66);
			ico.loadImage(model.send_photo, opts_photo, null);
		}

		/**
		 * Gives the base the view to animate, the loading bar and the row frame, all from the
		 * answer layout.
		 */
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
			// Returns 0 for doctor replies, while AskVoiceViewHolder returns 1.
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

	/**
	 * The user's own voice message; it mirrors AnswerVoiceViewHolder with the ask view ids and the
	 * user avatar drawable.
	 */
	class AskVoiceViewHolder extends
			MediaFactoryAdapter.MediaViewHolder<InstantMessagingModel> {
		TextView time;
		ProgressBar bar;
		TextView voiceTime;
		View voice;
		NetworkedCacheableImageView ico;
		TextView name;
		View root;

		public AskVoiceViewHolder(
				MediaFactoryAdapter<InstantMessagingModel> adapter,
				View view) {
			super(adapter);

			time = BK.findById(view, R.id.online_ask_time);
			bar = BK.findById(view, R.id.online_ask_voice_load);
			voiceTime = BK.findById(view, R.id.online_ask_voice_time);
			voice = BK.findById(view, R.id.online_ask_voice);
			ico = BK.findById(view, R.id.online_ask_ico);
			name = BK.findById(view, R.id.online_name_text);
			root = BK.findById(view, R.id.online_ask_frame);
		}

		@Override
		public void init(InstantMessagingModel model, int position,
		                 MediaFactoryAdapter<?> adapter) {
			super.init(model, position, adapter);
			voiceTime.setText(model.voice_time);

			name.setText(model.sender_name);
			ViewUtils.setGone(name, false);
			time.setText(model.date);
			PicassoBitmapOptions opts_photo = new PicassoBitmapOptions(ico);
			opts_photo.placeholder(R.drawable.ico_user_photo_60)
					.error(R.drawable.ico_user_photo_60).setTargetHeight(66)
					.setTargetWidth(66);
			ico.loadImage(model.send_photo, opts_photo, null);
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
			// Returns 1 for the user's messages, while AnswerVoiceViewHolder returns 0.
			return 1;
		}

		@Override
		protected int getAnimationRes() {
			return R.anim.voice_animation_ask;
		}

		@Override
		protected View getRootView() {
			return root;
		}
	}

	/**
	 * The user's own image message; unlike the answer holder, its avatar falls back to the user
	 * photo drawable.
	 */
	class AskImageViewHolder implements
			MultiTypeFactoryAdapter.MultiTypeViewHolderFactory<InstantMessagingModel> {
		NetworkedCacheableImageView image, ico;
		TextView time;
		TextView name;

		public AskImageViewHolder(View view) {
			image = BK.findById(view, R.id.online_ask_image);
			time = BK.findById(view, R.id.online_ask_time);
			ico = BK.findById(view, R.id.online_ask_ico);
			name = BK.findById(view, R.id.online_name_text);
		}

		@Override
		public void init(InstantMessagingModel model, int position,
		                 MultiTypeFactoryAdapter<?> adapter) {
			time.setText(model.date);
			name.setText(model.sender_name);
			ViewUtils.setGone(name, false);

			PicassoBitmapOptions opts = new PicassoBitmapOptions(image);
			opts.placeholder(R.drawable.ico_image_default)
					.error(R.drawable.ico_image_error).setTargetHeight(66)
					.setTargetWidth(66).setKey("ListItemOnlineTalkAdapter");
			image.loadImage(model.content, opts, null);
			// The URL tag is what onClick looks up in mUrls.
			image.setTag(model.content);

			PicassoBitmapOptions opts_photo = new PicassoBitmapOptions(ico);
			opts_photo.placeholder(R.drawable.ico_user_photo_60)
					.error(R.drawable.ico_user_photo_60).setTargetHeight(66)
					.setTargetWidth(66);
			ico.loadImage(model.send_photo, opts_photo, null);

			if (adapter instanceof ListItemNewsInstantMessagingTalkAdapter) {
				image.setOnClickListener((View.OnClickListener) adapter);
			}

		}
	}

	/**
	 * The user's own text message; its avatar falls back to the user photo drawable.
	 */
	class AskTextViewHolder implements
			MultiTypeFactoryAdapter.MultiTypeViewHolderFactory<InstantMessagingModel> {
		TextView text;
		TextView time;
		NetworkedCacheableImageView ico;
		TextView name;
		private final int red;

		@SuppressWarnings("deprecation")
		public AskTextViewHolder(View view) {
			text = BK.findById(view, R.id.online_ask_text);
			time = BK.findById(view, R.id.online_ask_time);
			ico = BK.findById(view, R.id.online_ask_ico);
			name = BK.findById(view, R.id.online_name_text);
			red = view.getContext().getResources().getColor(R.color.red);
		}

		@Override
		public void init(InstantMessagingModel model, int position,
		                 MultiTypeFactoryAdapter<?> adapter) {
			PicassoBitmapOptions opts = new PicassoBitmapOptions(ico);
			opts.placeholder(R.drawable.ico_user_photo_60)
					.error(R.drawable.ico_user_photo_60).setTargetHeight(66)
					.setTargetWidth(66);
			ico.loadImage(model.send_photo, opts, null);

			time.setText(model.date);
			ViewUtils.setGone(name, false);
			name.setText(model.sender_name);

			// When getType() returns 3, the text shows the msg_unknow string in red instead of the
			// content.
			if (model.getType() == 3) {
				text.setText(R.string.msg_unknow);
				text.setTextColor(red);
			} else {
				text.setText(model.content);
			}

		}
	}

	/**
	 * Image URLs in row order; the field is final, so initUrl clears and refills the same list
	 * rather than replacing it.
	 */
	private final ArrayList<String> mUrls = new ArrayList<String>();

	@Override
	public void onClick(View v) {
		// The click is reported to the CrashTrail instance before it is handled.
		CrashTrail.getInstance().onClickEventEnter(v, ListItemNewsInstantMessagingTalkAdapter.class);
		Object tag = v.getTag();
		// Views without a tag are ignored.
		if (tag != null) {
			String url = tag.toString();

			// indexOf gives the first matching position, or -1 when the URL is absent; if a URL
			// appears twice, the first index is sent.
			int index = mUrls.indexOf(url);

			Intent intent = new Intent(mContext, ImagesGroupActivity.class);
			intent.putExtra("position", index);
			// The list is copied into a String array for the "urls" extra; for example, three URLs
			// with the clicked tag equal to the second give position 1.
			String[] temp = new String[mUrls.size()];
			mUrls.toArray(temp);
			intent.putExtra("urls", temp);
			mContext.startActivity(intent);
		}
	}
}
