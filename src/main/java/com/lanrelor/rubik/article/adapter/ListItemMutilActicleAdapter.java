/*
 * Binds article rows in two layouts chosen by view type. Type 1 uses the photo layout and
 * PhotoViewHolder; any other type uses the text layout and TextViewHolder. PhotoViewHolder reuses
 * the text holder's lookups and binding, and adds the small photo.
 */
package com.lanrelor.rubik.article.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.article.R;
import com.lanrelor.rubik.article.model.ListItemActicleModel;

import java.util.List;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.BK;
import zj.health.patient.adapter.MultiTypeFactoryAdapter;

/**
 * Article rows of two kinds: type 0 title, date and summary; type 1 the same beside the article's
 * small photo.
 */
public class ListItemMutilActicleAdapter extends MultiTypeFactoryAdapter<ListItemActicleModel> {

    public ListItemMutilActicleAdapter(Context context, List<ListItemActicleModel> datas) {
        super(context, datas);
    }

    /**
     * Two types, 0 and 1, matching the values ListItemActicleModel.getType returns.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    protected int getChildLayoutId(int viewType) {
        // Only type 1 gets the photo layout; every other value falls back to the text layout.
        return viewType == 1 ? R.layout.list_item_article_photo : R.layout.list_item_article_text;
    }

    @Override
    protected MultiTypeViewHolderFactory<ListItemActicleModel> createViewHolder(View view, int viewType) {
        // Holder and layout must be chosen by the same test, since PhotoViewHolder looks up
        // article_small_photo, which is needed in the photo layout only.
        return viewType == 1 ? new PhotoViewHolder(view) : new TextViewHolder(view);
    }

    static class TextViewHolder implements MultiTypeViewHolderFactory<ListItemActicleModel> {
        TextView title, date, description;

        public TextViewHolder(View view) {
            title = BK.findById(view, R.id.article_title);
            date = BK.findById(view, R.id.article_date);
            description = BK.findById(view, R.id.article_description);
        }

        @Override
        public void init(ListItemActicleModel item, int position, MultiTypeFactoryAdapter<?> adapter) {
            title.setText(item.title);
            date.setText(item.date);
            description.setText(item.description);
        }
    }

    /**
     * Extends the text holder, so the photo layout must also contain the title, date and
     * description views.
     */
    static class PhotoViewHolder extends TextViewHolder {
        NetworkedCacheableImageView photo;

        public PhotoViewHolder(View view) {
            super(view);
            photo = BK.findById(view, R.id.article_small_photo);
        }

        @Override
        public void init(ListItemActicleModel item, int position, MultiTypeFactoryAdapter<?> adapter) {
            super.init(item, position, adapter);
            // Text is bound first, then the small photo is loaded by URL, with
            // article_default_small shown as the placeholder.
            photo.loadImage(item.small_photo, new PicassoBitmapOptions(photo).placeholder(R.drawable.article_default_small), null);
        }
    }
}
