/*
 * Adapts DetailModel rows into two kinds of views and picks the layout and holder from the view
 * type. Type 0 gets the title layout and TitleViewHolder, and any other type gets the content
 * layout and ContentViewHolder. Both holders only copy the model's text into their TextView.
 */
package com.lanrelor.rubik.healthpedia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.disease.model.DetailModel;
import com.lanrelor.rubik.healthpedia.R;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.MultiTypeFactoryAdapter;

/**
 * Detail page rows of two view types: 0 a title, 1 its text.
 */
public class DetailAdapter extends MultiTypeFactoryAdapter<DetailModel> {

    public DetailAdapter(Context context, List<DetailModel> datas) {
        super(context, datas);
    }

    @Override
    public int getViewTypeCount() {
        // Two, matching the two layouts that getChildLayoutId can return.
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row is disabled, so rows don't react to clicks or show a selection highlight.
        return false;
    }

    @Override
    protected int getChildLayoutId(int viewType) {
        // Any type other than 0 falls to the content layout, so an unexpected type still gets a
        // view.
        return viewType == 0 ? R.layout.list_item_detial_title : R.layout.list_item_detial_content;
    }

    @Override
    protected MultiTypeViewHolderFactory<DetailModel> createViewHolder(View view, int viewType) {
        return viewType == 0 ? new TitleViewHolder(view) : new ContentViewHolder(view);
    }

    static class TitleViewHolder implements MultiTypeViewHolderFactory<DetailModel> {
        TextView title;

        public TitleViewHolder(View view) {
            // The text view is found once when the holder is built; init then only sets the text.
            title = BK.findById(view, R.id.detail_title_text);
        }

        @Override
        public void init(DetailModel model, int position, MultiTypeFactoryAdapter<?> adapter) {
            title.setText(model.text);
        }
    }

    static class ContentViewHolder implements MultiTypeViewHolderFactory<DetailModel> {
        TextView content;

        public ContentViewHolder(View view) {
            content = BK.findById(view, R.id.detail_content_text);
        }

        @Override
        public void init(DetailModel model, int position, MultiTypeFactoryAdapter<?> adapter) {
            content.setText(model.text);
        }
    }
}
