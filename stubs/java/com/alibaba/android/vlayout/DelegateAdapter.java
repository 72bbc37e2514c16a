// Stands in for vlayout's com.alibaba.android.vlayout.DelegateAdapter; a replacement written for
// this project. It shows its sub-adapters one after another in one RecyclerView: positions and
// view types are translated to and from each sub-adapter, and any change a sub-adapter reports
// refreshes the whole list.
package com.alibaba.android.vlayout;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final VirtualLayoutManager mLayoutManager;
    /** true：各子适配器的相同 viewType 共用视图；false：按子适配器区分 */
    private final boolean mHasConsistItemType;
    private final List<Adapter> mAdapters = new ArrayList<>();
    private final List<LayoutHelper> mHelpers = new ArrayList<>();
    /** 全局 viewType 下标 → {子适配器下标, 子适配器内的 viewType} */
    private final List<int[]> mTypes = new ArrayList<>();

    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            int start = 0;
            for (int i = 0; i < mAdapters.size(); i++) {
                int count = mAdapters.get(i).getItemCount();
                mHelpers.get(i).setRange(start, start + count - 1);
                start += count;
            }
            mLayoutManager.setLayoutHelpers(mHelpers);
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    };

    public DelegateAdapter(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
        mLayoutManager = layoutManager;
        mHasConsistItemType = hasConsistItemType;
    }

    public void addAdapter(Adapter adapter) {
        mAdapters.add(adapter);
        mHelpers.add(adapter.onCreateLayoutHelper());
        adapter.registerAdapterDataObserver(mObserver);
        mObserver.onChanged();
    }

    /** 全局位置 → {子适配器下标, 子适配器内的位置} */
    private int[] find(int position) {
        for (int i = 0, rest = position; i < mAdapters.size(); i++) {
            int count = mAdapters.get(i).getItemCount();
            if (rest < count) return new int[]{i, rest};
            rest -= count;
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Adapter adapter : mAdapters) count += adapter.getItemCount();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = find(position);
        int type = mAdapters.get(at[0]).getItemViewType(at[1]);
        for (int i = 0; i < mTypes.size(); i++) {
            int[] known = mTypes.get(i);
            // Returns the index into mTypes, not the sub-adapter's own type. For example, if type
            // 7 is met first and type 3 second, they become 0 and 1. A holder's getItemViewType()
            // therefore differs from its sub-adapter's value, whereas vlayout passes the
            // sub-adapter's type through unchanged when hasConsistItemType is true.
            if (known[1] == type && (mHasConsistItemType || known[0] == at[0])) return i;
        }
        mTypes.add(new int[]{at[0], type});
        return mTypes.size() - 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int[] known = mTypes.get(viewType);
        return mAdapters.get(known[0]).onCreateViewHolder(parent, known[1]);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = find(position);
        mAdapters.get(at[0]).onBindViewHolder(holder, at[1]);
    }

    /** 子适配器：除了普通适配器的职责，还给出自己区段的 LayoutHelper */
    public static abstract class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }
}
