/*
 * Builds a three-column grid from TemplateRepository for the template type in its arguments, and
 * opens the collage editor when a cell is tapped. Create it through newInstance: onViewCreated
 * reads both argument keys and stores collageType, so the click handler can pass it on. The
 * adapter keeps the list it was given and binds each cell to its SVG outline.
 */
package com.app.photocollage.screens;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.collage.photoframe.R;
import com.app.photocollage.collage.CollageFragment;
import com.app.photocollage.custom.view.SvgImageView;
import com.app.photocollage.data.TemplateRepository;
import com.app.photocollage.fragment.BaseFragment;
import com.app.photocollage.model.TemplateModel;

import java.util.List;

/**
 * A grid of one category's templates. A tap opens the collage editor on that template in
 * main_container (the activity's manager: this list sits inside the home screen's pager), off the
 * back stack.
 */
public class FrameListFragment extends BaseFragment {

    /**
     * Set in onViewCreated; openCollage runs only from a cell tap, after that.
     */
    private int collageType;

    public static FrameListFragment newInstance(int collageType, int templateType) {
        FrameListFragment fragment = new FrameListFragment();
        Bundle args = new Bundle();
        args.putInt("EXTRA_COLLAGE_TYPE", collageType);
        args.putInt("EXTRA_TEMPLATE_TYPE", templateType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_frame_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getInt without a default returns 0 when a key is missing.
        collageType = getArguments().getInt("EXTRA_COLLAGE_TYPE");
        int templateType = getArguments().getInt("EXTRA_TEMPLATE_TYPE");
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.setAdapter(new FrameAdapter(TemplateRepository.getTemplates(templateType)));
    }

    private void openCollage(TemplateModel model) {
        // The editor is tagged with CollageFragment's simple name so it can be found by tag later;
        // the second pair of animations runs only when a pop reverses this change.
        activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
                .replace(R.id.main_container, CollageFragment.newInstance(collageType, model, model.getSvgItem()),
                        CollageFragment.class.getSimpleName())
                .commit();
    }

    private class FrameAdapter extends RecyclerView.Adapter<FrameHolder> {

        private List<TemplateModel> templates;

        FrameAdapter(List<TemplateModel> templates) {
            this.templates = templates;
        }

        @Override
        public FrameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FrameHolder(LayoutInflater.from(activity).inflate(R.layout.template_item, parent, false));
        }

        @Override
        public void onBindViewHolder(FrameHolder holder, int position) {
            final TemplateModel model = templates.get(position);
            // The outline comes from the model's SVGItem; invalidate below redraws the view once
            // the new item and any magazine bitmap are set.
            holder.thumbnail.setItem(model.getSvgItem());
            // Magazines show their thumbnail picture inside the outline.
            if (model.getType() == 8466) {
                holder.thumbnail.setIsMagazine(true);
                // The path is built from the template id and its thumb file name; for example, id
                // 5 and thumb a.jpg give magazine/thumb/5/a.jpg.
                holder.thumbnail.setMagazineBmp("magazine/thumb/" + model.getId() + "/" + model.thumbFileName);
            }
            holder.thumbnail.invalidate();
            // A new listener on each bind captures this row's model, so a recycled holder opens
            // the template it currently shows.
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCollage(model);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count is the size of the repository list, which the adapter never changes.
            return templates.size();
        }
    }

    private class FrameHolder extends RecyclerView.ViewHolder {
        SvgImageView thumbnail;

        FrameHolder(View itemView) {
            super(itemView);
            thumbnail = (SvgImageView) itemView.findViewById(R.id.frame_item);
        }
    }
}
