/*
 * Shows diseases in a sticky-header list, grouped by the first character of each item's letter
 * field, with a fast-scroll section index and a text filter. getSectionIndices scans the items
 * once and records where each group starts. notifyDataSetChanged repeats that scan so the index
 * always matches the current items. The first filter pass copies the full list into
 * mOriginalValues. After that copy exists, the add methods write into it rather than into the
 * shown list, and each filter result replaces the shown items. mLock guards that copy, because
 * filtering runs on a worker thread while adds come from callers.
 */
package com.lanrelor.rubik.disease.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lanrelor.rubik.disease.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.model.Disease;

/**
 * 按字母表排序
 */
@SuppressLint("DefaultLocale")
public class DiseaseLetterAdapter extends
		FactoryAdapter<Disease> implements
		StickyListHeadersAdapter, SectionIndexer , Filterable {

	/**
	 * Start position of each group within items, in ascending order; it runs in parallel with
	 * mSectionLetters.
	 */
	private int[] mSectionIndices;
	/**
	 * The first character of each group. It stays null until a non-empty list has been indexed.
	 */
	private Character[] mSectionLetters;
	private final Object mLock = new Object();
	/**
	 * The full, unfiltered list. It is null until the first filter pass.
	 */
	private ArrayList<Disease> mOriginalValues;
	private DiseaseLetterFilter mFilter;
	/**
	 * Becomes true at the first notifyDataSetChanged; until then, adds into the full copy do not
	 * refresh the list.
	 */
	private boolean mNotifyOnChange;

	public DiseaseLetterAdapter(Context context) {
		super(context);
		mSectionIndices = getSectionIndices();
	}

	public DiseaseLetterAdapter(Context context,
			List<Disease> datas) {
		super(context, datas);
		mSectionIndices = getSectionIndices();
	}

	/**
	 * Groups only runs of equal first characters, so items must already be sorted for each letter
	 * to appear once. Every item's letter must be non-null and non-empty. Example: letters "A",
	 * "Ab", "B", "C", "Ca" give starts [0, 2, 3] and letters [A, B, C].
	 */
	private int[] getSectionIndices() {
		int[] sections;
		ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
		ArrayList<Character> lettersIndices = new ArrayList<Character>();
		
		if(this.items != null && !this.items.isEmpty()) {
			char lastFirstChar = this.items.get(0).letter.charAt(0);
			sectionIndices.add(0);
			lettersIndices.add(lastFirstChar);
			for (int i = 1, lenght = this.items.size(); i < lenght; i++) {
				char c = this.items.get(i).letter.charAt(0);
				if (c != lastFirstChar) {
					lastFirstChar = c;
					lettersIndices.add(lastFirstChar);
					sectionIndices.add(i);
				}
			}
			sections = new int[sectionIndices.size()];
			for (int i = 0, lenght = sectionIndices.size(); i < lenght; i++) {
				sections[i] = sectionIndices.get(i);
			}
			mSectionLetters = new Character[sections.length];
			for (int i = 0, lenght = lettersIndices.size(); i < lenght; i++) {
				mSectionLetters[i] = lettersIndices.get(i);
			}
		} else {
			sections = new int[0];
		}
		return sections;
	}

	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	    mNotifyOnChange = true;
		// Recomputes the groups after every data change, including filter results, so fast-scroll
		// positions match the items now shown.
		mSectionIndices = getSectionIndices();
	}
	
	public void add(Disease object) {
	    synchronized (mLock) {
	        // Once a filter has run, new items go into the full copy so they survive clearing the
	        // filter. The shown list picks them up only at the next filter pass.
	        if (mOriginalValues != null) {
	           mOriginalValues.add(object);
	           if (mNotifyOnChange) notifyDataSetChanged();
	        } else {
	           super.add(object);
	        }
	    }	        
	}
	
	public void add(Disease[] objects) {
		synchronized (mLock) {
			if (mOriginalValues != null) {
				// A null or empty array changes nothing here.
				if (objects != null && objects.length > 0) {
					for (int i = 0, length = objects.length; i < length; i++) {
						mOriginalValues.add(objects[i]);
					}
		            if (mNotifyOnChange) notifyDataSetChanged();
				}
			} else {
				super.add(objects);
			}
		}
	}
	
	public void addAll(Collection<? extends Disease> collection) {
	    synchronized (mLock) {
	        if (mOriginalValues != null) {
	           mOriginalValues.addAll(collection);
	           if (mNotifyOnChange) notifyDataSetChanged();
	        } else {
	           super.addAll(collection);
	        }
	    }	        
	}

	@Override
	protected ViewHolderFactory<Disease> createFactory(View convertView) {
		return new ViewHolder(convertView);
	}

	class ViewHolder extends
			ViewHolderFactoryAdapter<Disease> {

		TextView key;

		public ViewHolder(View convertView) {
			this.key = BK.findById(convertView,
					R.id.list_item_single_key_text);
		}

		@Override
		public void init(Disease model) {
			key.setText(model.diseaseName);

		}

	}

	/**
	 * Reuses a recycled header view through its tag, and otherwise inflates a new one.
	 */
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder header;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.list_item_sticky_header, parent, false);
			header = new HeaderViewHolder(convertView);
			convertView.setTag(header);
		} else {
			header = (HeaderViewHolder) convertView
					.getTag();
		}
		header.init(getItem(position));
		return convertView;
	}

	static class HeaderViewHolder {
		TextView text;

		public HeaderViewHolder(View convertView) {
			this.text = BK.findById(convertView,
					R.id.sticky_header);
		}

		public void init(Disease databaseModel) {
			// The header shows fristLetter while grouping uses letter's first character, so the
			// two must agree for the header text to match its group.
			text.setText(databaseModel.fristLetter);
		}
	}

	@Override
	public long getHeaderId(int position) {
		// The first character widened to a long; consecutive rows with the same id share one
		// sticky header. For example, 'B' gives 66.
		return getItem(position).letter
				.charAt(0);
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.list_item_singel_key;
	}

	@Override
	public int getPositionForSection(int section) {
		// Clamps out-of-range section numbers. With starts [0, 2, 3], section 5 becomes 2 and
		// returns position 3, and section -1 becomes 0.
		if (section >= mSectionIndices.length) {
			section = mSectionIndices.length - 1;
		} else if (section < 0) {
			section = 0;
		}
		return mSectionIndices[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		// Finds the first group starting after the position and returns the group before it. With
		// starts [0, 2, 3], position 1 stops at i = 1 and returns 0, while position 4 matches none
		// and returns 2.
		for (int i = 0; i < mSectionIndices.length; i++) {
			if (position < mSectionIndices[i]) {
				return i - 1;
			}
		}
		return mSectionIndices.length - 1;
	}

	@Override
	public Character[] getSections() {
		return mSectionLetters;
	}

	@Override
	public Filter getFilter() {
		// Creates one filter lazily and reuses it, so every pass shares the same backup list.
		if (mFilter == null) {
	       mFilter = new DiseaseLetterFilter();
	    }
	    return mFilter;
	}
	
	@SuppressLint("DefaultLocale")
	private class DiseaseLetterFilter extends Filter {
		
		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();
			
			// 原始数据备份
			if (mOriginalValues == null) {
				synchronized (mLock) {
					// The backup is taken once, from whatever items are shown at the first filter
					// pass.
					mOriginalValues = new ArrayList<Disease>(items);
				}
			}
			
		   // null, 则返回原始数据
		   if (prefix == null || prefix.length() == 0) {
			   ArrayList<Disease> list;
			   synchronized (mLock) {
				   list = new ArrayList<Disease>(mOriginalValues);
			   }
			   results.values = list;
			   results.count = list.size();
		   } else {
			   // Matches anywhere in diseaseName, not only at its start, ignoring case in the
			   // default locale. For example, "cold" matches "Common Cold".
			   String prefixString = prefix.toString().toLowerCase();
			   ArrayList<Disease> values;
			   synchronized (mLock) {
				   values = new ArrayList<Disease>(mOriginalValues);
			   }
			   int count = values.size();
			   ArrayList<Disease> newValues = new ArrayList<Disease>();
			   for (int i = 0; i < count; i++) {
				   Disease value = values.get(i);
				   String valueText = value.diseaseName.toLowerCase();
				   if (valueText.contains(prefixString)) {
					   newValues.add(value);    
				   }
			   }
			   results.values = newValues;
			   results.count = newValues.size();
		   }
		   return results;
		}
		
		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// Runs on the UI thread and swaps in the result list. An empty result invalidates the
			// list; any other result goes through notifyDataSetChanged, which also rebuilds the
			// section index.
			items = (List<Disease>) results.values;
			if(0 == results.count) {
				notifyDataSetInvalidated();
			} else {
				notifyDataSetChanged();
			}
		}
	}

}
