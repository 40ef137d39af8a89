/*
 * Binds article rows that show only a title and a date. createFactory builds one ViewHolder for
 * each inflated list_item_article view, and init fills that holder for every item it shows.
 */
package com.lanrelor.rubik.article.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.article.R;
import com.lanrelor.rubik.article.model.ListItemActicleModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

/**
 * Title and date rows, for the related articles under a weekly article.
 */
public class ListItemActicleAdapter extends FactoryAdapter<ListItemActicleModel> {

    public ListItemActicleAdapter(Context context, List<ListItemActicleModel> datas) {
        super(context, datas);
    }

    @Override
    protected ViewHolderFactory<ListItemActicleModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_article;
    }

    static class ViewHolder extends ViewHolderFactoryAdapter<ListItemActicleModel> {
        TextView title, date;

        /**
         * Looks up both TextViews once per row view, so rebinding a reused row only sets text.
         */
        public ViewHolder(View view) {
            title = BK.findById(view, R.id.article_title);
            date = BK.findById(view, R.id.article_date);
        }

        @Override
        public void init(ListItemActicleModel e) {
            // Title and date are set as given by the model, which has "" for keys missing from the
            // JSON.
            title.setText(e.title);
            date.setText(e.date);
        }
    }
}
