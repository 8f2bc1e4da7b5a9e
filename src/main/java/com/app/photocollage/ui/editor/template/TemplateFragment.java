/*
 * Two-level template picker. The top list shows every template of the current template's type. The
 * lower list shows the sub-templates of the chosen main template. The current template arrives as
 * a Parcelable argument and is read in onCreate. Clicking a main row makes it current, highlights
 * it and refills the sub list. Clicking a sub row makes it current and hands it to the host
 * through HomeCallback.onTemplateSelected. subTemplates is shared by reference with the sub
 * adapter, so refilling it in place and notifying is how the lower list changes.
 */
package com.app.photocollage.ui.editor.template;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.app.collage.photoframe.R;
import com.app.photocollage.custom.view.SvgImageView;
import com.app.photocollage.data.TemplateRepository;
import com.app.photocollage.listener.HomeCallback;
import com.app.photocollage.fragment.BaseFragment;
import com.app.photocollage.util.AppLog;
import com.app.photocollage.model.TemplateModel;
import com.lib.collageview.helpers.svg.SVGItem;

import java.util.ArrayList;
import java.util.List;

public class TemplateFragment extends BaseFragment {
    private RecyclerView mainList;
    private RecyclerView subList;
    /**
     * Current selection. It starts as the argument and is replaced by any row clicked in either
     * list. Every bind compares rows against it to decide highlighting.
     */
    private TemplateModel template = null;

    /**
     * The template goes into the arguments, so a fragment the system re-creates gets it back in
     * onCreate. It must not be null, because onViewCreated reads its type and id straight away.
     */
    public static TemplateFragment newInstance(TemplateModel template) {
        TemplateFragment fragment = new TemplateFragment();
        Bundle args = new Bundle();
        args.putParcelable("EXTRA_CURRENT_TEMPLATE_MODEL", template);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here so it is set before onViewCreated uses it. newInstance always sets arguments,
        // so getArguments() is not null for fragments made that way.
        template = getArguments().getParcelable("EXTRA_CURRENT_TEMPLATE_MODEL");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_template, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mainList = (RecyclerView) view.findViewById(R.id.main_list);
        subList = (RecyclerView) view.findViewById(R.id.sub_list);

        LinearLayoutManager mainLLManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager subLLManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        subList.setLayoutManager(subLLManager);
        mainList.setLayoutManager(mainLLManager);

        AppLog.log("currentTemplat getTemplateTypee: " + template.getTemplateType());
        // Logged before the clear, so this shows whatever the list held before this view was
        // built.
        AppLog.log("subTemplateList: " + subTemplates.size());

        subTemplates.clear();
        // Fills the list in place, so the adapter created below and later click handlers all see
        // the same list object.
        subTemplates.addAll(TemplateRepository.getSubTemplates(template.getTemplateType(), template.getId()));

        AppLog.log("subTemplateList: " + subTemplates.size());

        // Rows of the main list come from the current template's type. Rows of the sub list come
        // from its type and id.
        mainAdapter = new TemplateAdapter(activity, TemplateRepository.getTemplates(template.getTemplateType()), true);
        subAdapter = new TemplateAdapter(activity, subTemplates, false);

        mainList.setAdapter(mainAdapter);
        subList.setAdapter(subAdapter);
    }

    /**
     * One adapter class serves both lists. isMainList picks the behaviour: main rows highlight and
     * refill the sub list, while sub rows forward the pick to the host.
     */
    private class TemplateAdapter extends RecyclerView.Adapter {

        private List<TemplateModel> templates = null;
        private Context context = null;
        private boolean isMainList = true;
        /**
         * Position of the highlighted main row. Bind sets it when a row's id matches the current
         * template, and a click moves it. A click uses it to rebind the row that was highlighted
         * before.
         */
        private int selectedIndex = 0;

        public TemplateAdapter(Context context, List<TemplateModel> templates, boolean isMainList) {
            this.context = context;
            this.templates = templates;
            this.isMainList = isMainList;
        }

        @Override
        public TemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateHolder(parent, viewType);
        }

        public TemplateViewHolder inflateHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.template_item, parent, false);
            return new TemplateViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((TemplateViewHolder) holder, position);
        }

        public void bindHolder(final TemplateViewHolder holder, final int position) {
            final TemplateModel model = templates.get(position);
            SVGItem svgItem = model.getSvgItem();

            // Example: if the current template has id 5, the main row with id 5 turns light green
            // and selectedIndex becomes its position. A sub row must also match the name to be
            // treated as current.
            if (this.isMainList && model.getId() == template.getId()) {
                this.selectedIndex = position;
                holder.itemHolder.setBackgroundResource(R.color.light_green);
            } else if (!this.isMainList && model.getId() == template.getId() && model.getName().equals(template.getName())) {
                // the current sub template keeps its background
            } else {
                holder.itemHolder.setBackgroundResource(R.color.white);
            }

            // Sub-list thumbnails use the standard icon size, and main-list ones use the small
            // size.
            if (!this.isMainList) {
                holder.thumbnail.setWidth(getResources().getDimensionPixelSize(R.dimen.icon_size_standard));
            } else {
                holder.thumbnail.setWidth(getResources().getDimensionPixelSize(R.dimen.icon_size_small));
            }

            if (model.getType() != 8466) {
                holder.thumbnail.setItem(svgItem);
                holder.thumbnail.invalidate();
            } else {
                ImageLoader.getInstance().displayImage(String.valueOf("assets://magazine/thumb/" + model.getId() + "/" + model.thumbFileName), holder.thumbnail);
                holder.thumbnail.setPadding(0, 0, 0, 25);
            }

            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set first so both branches, and any later rebind, compare against the new
                    // pick.
                    template = model;

                    if (isMainList) {
                        // The old row is rebound on a later pass, when template already points at
                        // the new pick, so it goes back to white.
                        notifyItemChanged(selectedIndex);
                        selectedIndex = position;
                        // The clicked row is highlighted at once instead of waiting for a rebind.
                        holder.itemHolder.setBackgroundResource(R.color.light_green);

                        subTemplates.clear();
                        Log.i("getTemplateTypeSize", "onClick: " + model.getTemplateType() + " "+ model.getId() );
                        subTemplates.addAll(TemplateRepository.getSubTemplates(model.getTemplateType(), model.getId()));
                        // A full refresh, because the sub list's whole content was replaced.
                        subAdapter.notifyDataSetChanged();
                    } else {
                        // The pick reaches the host only if the adapter's context implements
                        // HomeCallback; otherwise it is ignored.
                        if (TemplateAdapter.this.context instanceof HomeCallback) {
                            ((HomeCallback) TemplateAdapter.this.context).onTemplateSelected(template);
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return this.templates.size();
        }
    }

    /**
     * thumbnail is the clickable image; itemHolder is the view whose background shows selection.
     */
    private class TemplateViewHolder extends RecyclerView.ViewHolder {
        SvgImageView thumbnail;
        View itemHolder;

        public TemplateViewHolder(View itemView) {
            super(itemView);
            thumbnail = (SvgImageView) itemView.findViewById(R.id.frame_item);
            itemHolder = itemView.findViewById(R.id.item_holder);
        }

    }

    /**
     * Both are assigned in onViewCreated. Main-row clicks use subAdapter, so they rely on that
     * having run.
     */
    private TemplateAdapter mainAdapter;
    private TemplateAdapter subAdapter;
    /**
     * The same object the sub adapter reads. Replace its contents, not the field, while an adapter
     * holds it.
     */
    private List<TemplateModel> subTemplates = new ArrayList<>();

    /**
     * The sub list is cleared and replaced by an empty one when the view is torn down, so a view
     * created again (back from the back stack) fills a list of its own.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subTemplates != null) {
            subTemplates.clear();
            subTemplates = new ArrayList<>();
        }
    }
}
