/*
 * Plays a voice clip for each list row. A click on a row plays the cached .amr file from the media
 * directory if it exists; otherwise it starts a background download that shows the row's progress
 * view and plays the file when done. Because rows are recycled, the adapter keeps two maps keyed
 * by url, one for progress views and one for animation views. Each view carries its url under the
 * R.string.app_name tag, so a rebinding holder can tell whether a cached view still belongs to its
 * url and restore the spinner or the running animation. The holder and the download task keep only
 * weak references upward.
 */
package zj.health.patient.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanrelor.resource.AppContext;
import com.lanrelor.resource.R;
import com.pelvofen.utils.ViewUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import zj.health.patient.model.TypeModel;
import zj.health.patient.utils.AdapterUtils;
import zj.health.patient.utils.DownLoadUitl;
import zj.health.patient.utils.MediaUtil;
import zj.health.patient.utils.Toaster;

/**
 * 语音的ViewHolderFactory, <p>
 * 注意 使用需要时刻调用 {@link #clean()} 和 {@link #getMediaUtil().stopMedia()},
 * 如忘记调用很有可能导致内存泄漏。
 *
 */
@TargetApi(16)
public abstract class MediaFactoryAdapter<E extends TypeModel> extends MultiTypeFactoryAdapter<E> {
	
	/**
	 * Makes every download wait an extra five seconds on the background thread after the file is
	 * fetched.
	 */
	private static final boolean SLEEP = true;
	private MediaUtil mediaUtil = MediaUtil.getInstance();
	/**
	 * Keyed by clip url; entries are added on click and removed only by clean(), so a stale entry
	 * is recognised by the view's url tag rather than removed.
	 */
	private HashMap<String, View> loadProgress = new HashMap<String, View>();
	private HashMap<String, View> animationViews = new HashMap<String, View>();
	
	public MediaFactoryAdapter(Context context, List<E> items) {
		super(context, items);
	}
	
	public MediaUtil getMediaUtil() {
		return mediaUtil;
	}
	
	protected abstract File getMediaDir();
	protected abstract int gerRightAnimation();
	protected abstract int getLeftAnimation();

	public void clean() {
		mediaUtil.stopMedia();
		animationViews.clear();
		loadProgress.clear();
	}

	private static class DownloadMediaTask extends AsyncTask<String, Void, Message> {
		
		/**
		 * Weak, so a pending download does not keep a scrolled-away holder reachable. If the
		 * holder has been collected, target.get() is null and the resulting exceptions are caught
		 * in doInBackground and dismiss.
		 */
		private WeakReference<MediaViewHolder<?>> target;
		private MediaUtil mediaUtil;
		private String url;
		
		public DownloadMediaTask(MediaViewHolder<?> target) {
			this.target = new WeakReference<MediaViewHolder<?>>(target);
			this.mediaUtil = target.getTarget().getMediaUtil();
		}
		
		@Override
		protected Message doInBackground(String... params) {
			String url = params[0];
			this.url = url;
			Message message = null;
			try {
				// Any failure here, including a collected holder, leaves message null, which
				// onPostExecute treats as a failed download.
				File file = DownLoadUitl.getFileFormNet(url, target.get().getTarget().getMediaDir());
				
				if (SLEEP) {
					Thread.sleep(5000);
				}
				if (file != null) {
					message = Message.obtain();
					message.what = 1;
					// Carries the local path first and the source url second; onPostExecute reads
					// them by these positions.
					message.obj = new String[] {
							file.getAbsolutePath(),
							url
					};
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return message;
		}

		@Override
		protected void onPostExecute(Message result) {
			super.onPostExecute(result);
			if (result == null) {
				dismiss(url);
				Toaster.show(AppContext.getAppContext(), "下载失败");
			} else {
				String[] temp = (String[]) result.obj;
				if (TextUtils.isEmpty(temp[0]) || TextUtils.isEmpty(temp[1])) {
					dismiss(url);
					Toaster.show(AppContext.getAppContext(), "下载失败");
				} else {
					// The progress view is looked up by the url echoed in the result, then the
					// downloaded path is played with the holder and url passed along.
					dismiss(temp[1]);
					mediaUtil.play(temp[0], target.get(), temp[1]);
				}
			}
		}

		private void dismiss(String url) {
			try {
				View v = target.get().getTarget().loadProgress.get(url);
				if (v != null) {
					ViewUtils.setGone(v, true);
					// Clearing the url tag lets progressStatus in a rebinding holder see that no
					// download is pending for this url.
					v.setTag(R.string.app_name, null);
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public static abstract class MediaViewHolder<E extends TypeModel> implements MultiTypeViewHolderFactory<E> {
		
		private WeakReference<MediaFactoryAdapter<E>> target;
		
		public MediaViewHolder(MediaFactoryAdapter<E> target) {
			this.target = new WeakReference<MediaFactoryAdapter<E>>(target);
		}
		
		@SuppressWarnings("unchecked")
		@Override
		public void init(E item, int position, MultiTypeFactoryAdapter<?> adapter) {
			if (adapter instanceof MediaFactoryAdapter) {
				init(item, position, (MediaFactoryAdapter<E>) adapter);
			}
		}
		
		/**
		 * 设置进度和动画状态，点击时播放已缓存的语音或开始下载
		 * */
		public void init(final E item, int position, final MediaFactoryAdapter<?> adapter) {
			final View animationView = getAnimationView();
			final String url = item.url;
			
			if (animationView == null) {
				throw new NullPointerException("getAnimationView was null");
			}
			
			View root = getRootView();
			
			if (root == null) {
				throw new NullPointerException("getRootView was null");
			}
			
			progressStatus(url);
			
			animationViewStatus(url, getCacheAnimationView(url), animationView);
			
			root.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					CrashTrail.getInstance().onClickEventEnter(v, MediaFactoryAdapter.class);
					try {
						
						// The cache file name is derived from the encoded url plus .amr, so a
						// given url maps to one file in getMediaDir().
						File voiceFile = new File(adapter.getMediaDir(), AdapterUtils.encode(url) + ".amr");
						
						if (voiceFile.exists()) {
							// 预防清空缓存，更改时间
							voiceFile.setLastModified(System.currentTimeMillis());
							
							MediaFactoryAdapter<E> tab = getTarget();
							MediaViewHolder.this.putAnimation(url, animationView);
							
							animationView.setTag(R.string.app_name, url);
							tab.getMediaUtil().play(voiceFile.getAbsolutePath(), MediaViewHolder.this, url);
						} else {
							// A visible progress view means this row's download is already
							// running, so a second click does not start another task.
							if (!progressVisible()) {
								animationView.setTag(R.string.app_name, url);
								
								// Tagging both views with the url before the task starts lets
								// later rebinds and dismiss match them to this download.
								progress().setTag(R.string.app_name, url);
								putProgress(url, progress());
								MediaViewHolder.this.putAnimation(url, animationView);
								
								DownloadMediaTask task = new DownloadMediaTask(MediaViewHolder.this);
								task.execute(url);
								
								ViewUtils.setGone(progress(), false);
							}
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
		
		private boolean progressVisible() {
			View progressView = progress();
			return progressView.getVisibility() == View.VISIBLE;
		}

		protected abstract View getAnimationView();
		protected abstract View progress();
		protected abstract View getRootView();
		protected abstract int getViewType();
		protected abstract int getAnimationRes();
		
		public void stopAnimation(View view) {
			if (view != null) {
				AnimationDrawable animationDrawable = (AnimationDrawable) view.getBackground();
				animationDrawable.stop();
				// setBackground exists only from API 16, so older versions fall back to
				// setBackgroundDrawable.
				if(Build.VERSION.SDK_INT > 15) {
					view.setBackground(null);
				}else{
					view.setBackgroundDrawable(null);
				}
				view.setTag(R.string.app_name, null);
				// This reads the plain tag set in animationViewStatus, the view-type string, not
				// the url tag cleared just above. "1" restores the left idle background; anything
				// else gets the right one.
				String tag = view.getTag().toString();
				if ("1".equals(tag) && getTarget() != null)
					view.setBackgroundResource(getTarget().getLeftAnimation());
				else
					view.setBackgroundResource(getTarget().gerRightAnimation());
			}
		}
		
		public View getCacheAnimationView(String url) {
			if (url == null || getTarget() == null 
					|| getTarget().animationViews == null)
				return null;
			return getTarget().animationViews.get(url);
		}
		
		public void removeCacheAnimation(String url) {
			if (url == null || getTarget() == null 
					|| getTarget().animationViews == null)
				return;
			getTarget().animationViews.remove(url);
		}
		
		private void animationViewStatus(String url, View cacheView, View animationView) {
			AnimationDrawable ani = (AnimationDrawable) animationView.getBackground();
			// 是否可以在同一个
			if (cacheView != null && url.equals(cacheView.getTag(R.string.app_name))) {
				putAnimation(url, animationView);
				if (!progressVisible())
					ani.start();
			} else {
				ani.stop();
				if(Build.VERSION.SDK_INT > 15) {
					animationView.setBackground(null);
				}else{
					animationView.setBackgroundDrawable(null);
				}
				animationView.setTag(String.valueOf(getViewType()));
				animationView.setBackgroundResource(getAnimationRes());
			}
		}
		
		private void progressStatus(String url) {
			if (url == null || getTarget() == null
					|| getTarget().loadProgress == null)
				return;
			View progressView = getTarget().loadProgress.get(url);
			
			View progress = progress();
			if (progress == null) {
				throw new NullPointerException("progress return can't null");
			}
			
			// The cached progress view is shown again only if its url tag still matches; otherwise
			// this holder's own progress view is hidden.
			if (progressView != null && url.equals(progressView.getTag(R.string.app_name))) {
				ViewUtils.setGone(progressView, false);
			} else {
				ViewUtils.setGone(progress, true);
			}
		}
		
		public MediaFactoryAdapter<E> getTarget() {
			return this.target.get();
		}
		
		private void putProgress(String url, View progressView) {
			if (getTarget() == null || getTarget().loadProgress == null)
				return;
			getTarget().loadProgress.put(url, progressView);
		}

		private void putAnimation(String url, View animationView) {
			if (getTarget() == null || getTarget().animationViews == null)
				return;
			getTarget().animationViews.put(url, animationView);
		}
		
	}
}
