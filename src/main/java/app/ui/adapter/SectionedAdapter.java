/*
 * Flattens sections into one RecyclerView list. Each section adds one header row, plus one row per
 * child when isSectionHeader returns true for it. Subclasses supply the counts and the create and
 * bind callbacks. The final overrides map a flat position to a section and child index by walking
 * the sections in order, so the counts must stay consistent between getItemCount and binding.
 */
package app.ui.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SectionedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** 렌더링할 총 항목 수를 반환합니다. */
    @Override
    public final int getItemCount() {
        int sectionCount = getSectionCount();
        // Starts at one row per section, then adds the children of sections whose isSectionHeader
        // is true. For example, two sections with the first open with 3 children and the second
        // closed give 2 + 3 = 5 rows.
        int itemCount = sectionCount;

        for (int section = sectionCount; section >= 1; section--) {
            int sectionPos = section - 1;
            if (isSectionHeader(sectionPos)) {
                itemCount += getChildCount(sectionPos);
            }
        }
        return itemCount;
    }

    /** 이 위치에 있는 항목의 유형을 리턴합니다. */
    @Override
    public final int getItemViewType(int position) {
        int numSections = getSectionCount();
        // With no sections, every position reports type 1.
        if (1 <= numSections) {
            int section = 1;
            int sectionStart = 0;
            int sectionLen = 0;

            while (true) {
                int sectionPos = section - 1;

                // position at section start.
                if (position == sectionStart) {
                    // The first row of each section is its header, type 0.
                    return 0;
                }

                // sectionLen is the running end of the current section: the header plus its
                // children if open, or the header alone if closed.
                sectionLen += isSectionHeader(sectionPos) ? getChildCount(sectionPos) + 1 : 1;

                // A position before that end is a child row, type 1. A position past the last
                // section also falls through to 1.
                if (position < sectionLen) {
                    return 1;
                }
                if (section == numSections) {
                    return 1;
                }
                section++;
                sectionStart = sectionLen;
            }
        }
        return 1;
    }

    /** ViewHolder들이 제공된 ViewType에 대해 생성됩니다. */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type splits into its last decimal digit, the kind, and the digits above it,
        // passed on as the section. Kind 1 goes to the header creator and any other kind to the
        // child creator.
        int kind = viewType % 10;
        int section = viewType / 10;

        return kind != 1 ? onCreateChildViewHolder(parent, section) : onCreateHeaderViewHolder(parent, section);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        int numSections = getSectionCount();
        int section;

        // Finds the section holding the position with the same walk that getItemViewType uses.
        if (1 <= numSections) {
            int index = 1;
            int sectionStart = 0;
            int sectionLen = 0;
            while (true) {
                section = index - 1;

                // position at section start.
                if (position == sectionStart) {
                    break;
                }
                sectionLen += isSectionHeader(section) ? getChildCount(section) + 1 : 1;
                if (position < sectionLen) {
                    break;
                }
                if (index == numSections) {
                    section = sectionLen;
                    break;
                }
                index++;
                sectionStart = sectionLen;
            }
        } else {
            section = 0;
        }

        // Every type other than 1 is bound as a header, including the 0 that getItemViewType gives
        // section starts.
        if (viewType % 10 != 1) {
            onBindHeaderViewHolder(holder, section);
        } else {
            // Calculate real position if previous sections including headers
            int childPosition = 0;
            // Sums the rows of all earlier sections, each header plus any shown children, to find
            // where this section starts.
            for (int i = section - 1; i >= 0; i--) {
                childPosition += isSectionHeader(i) ? getChildCount(i) + 1 : 1;
            }

            // Subtracting one more skips this section's header. For example, with the first
            // section open at 3 children, position 2 maps to section 0, child 1.
            onBindChildViewHolder(holder, section, position - childPosition - 1);
        }
    }

    public abstract void onBindChildViewHolder(RecyclerView.ViewHolder holder, int section, int position);

    /** 섹션 헤더 ViewHolder를 리턴합니다. */
    public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int section);

    /** 주어진 섹션의 하위 뷰 수를 리턴합니다. */
    public abstract int getChildCount(int section);

    /** 섹션 하위 ViewHolder들을 리턴합니다. */
    public abstract RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType);

    /** 주어진 섹션의 하위 항목이 표시되는지 확인합니다. */
    public abstract boolean isSectionHeader(int section);

    public abstract int getSectionCount();
}
