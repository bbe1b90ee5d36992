/*
 * Base for paging list adapters: keeps the row items in one list and refreshes attached views
 * after every append, insert or clear.
 */
package com.taltenor.android.pa.ui.customComponents.pagingListView;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class PagingBaseAdapter<T> extends BaseAdapter
{
	protected List<T> items;

	public PagingBaseAdapter()
	{
		this.items = new ArrayList<T>();
	}

	public PagingBaseAdapter(List<T> items)
	{
		// Stores the given list itself, so changes made through the caller's reference appear in
		// the adapter.
		this.items = items;
	}

	public void addMoreItems(List<T> newItems)
	{
		items.addAll(newItems);
		notifyDataSetChanged();
	}
	
	public void addMoreItems(int index, List<T> newItems) 
	{
		items.addAll(index, newItems);
		notifyDataSetChanged();
	}
	
	public void removeAllItems() 
	{
		items.clear();
		notifyDataSetChanged();
	}
}
