/*
 * ViewPager adapter that shows one header image page for each LBImgModel in the list it is given,
 * using the model title as the page title. Each page inflates layout_header_image and loads the
 * model's image URL through the cached network image view, with a default head placeholder. The
 * constructor registers the adapter on the shared event bus, and it refreshes itself on the first
 * HeaderSuccessEvent. HomePagerItem is a plain holder of drawable id, URL, text and article, and
 * HomePageConfig fills it.
 */
package com.lanrelor.rubik.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;
import com.lanrelor.rubik.event.HeaderSuccessEvent;
import com.lanrelor.rubik.model.LBImgModel;
import com.lanrelor.xinqiao.patient.R;

import java.util.ArrayList;

import uk.co.senab.bitmapcache.BitmapLruCache;
import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.BusProvider;

public class HomePagerAdapter extends PagerAdapter {
    private final LayoutInflater inflater;
    private final Context mContext;
    public static final int COUNT = 3;
    /**
     * The caller's list is held by reference, so items the caller adds appear after
     * notifyDataSetChanged; a null list makes getCount throw.
     */
    private ArrayList<LBImgModel> lists;

    public HomePagerAdapter(Context context,ArrayList<LBImgModel> imgModels) {
        this.mContext = context;
        this.lists=imgModels;
        init();
        inflater = LayoutInflater.from(mContext);
        BusProvider.getInstance().register(this);
    }
    public void init(){
    }
    @Subscribe
    public void update(HeaderSuccessEvent event) {
        // The adapter unregisters before refreshing, so only the first event refreshes the pager
        // and later events are not received.
        BusProvider.getInstance().unregister(this);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    public  LBImgModel getItem(int position) {
        return lists.get(position);
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.layout_header_image, container,
                false);
        NetworkedCacheableImageView imageView = (NetworkedCacheableImageView) view.findViewById(R.id.header_image);
        final LBImgModel item = lists.get(position);
        // A null or empty URL leaves the image view without a picture or placeholder.
        if (!TextUtils.isEmpty(item.imgurl)) {
            PicassoBitmapOptions p= new PicassoBitmapOptions(imageView).placeholder(R.drawable.ico_head_default);
                    // Bitmaps are recycled by the cache only on pre-Honeycomb devices.
                    p.setRecyclePolicy(BitmapLruCache.RecyclePolicy.PRE_HONEYCOMB_ONLY);
                    imageView.loadImage(item.imgurl,p,null);
        }
        if (!TextUtils.isEmpty(item.article)) {
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so a view matches only the object created
        // for it.
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getItem(position).title;
    }

    public static class HomePagerItem {
        public int resId;
        public String url;
        public String text;
        public String article;

        public HomePagerItem() {
        }

        public HomePagerItem(int resId, String url, String text,String art) {
            this.resId = resId;
            this.url = url;
            this.text = text;
            this.article=art;
        }

        public int getResId() {
            return resId;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
