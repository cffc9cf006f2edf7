/*
 * Binds projects to rows of the item_project layout through a view holder. initViewHolder finds
 * the cover, name and industry views, and fillViewHolder sets them from the project at that
 * position.
 */
package com.drasatro.merchant.wdigets.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.entity.Project;
import com.drasatro.merchant.util.ImageLoaderHelper;
import com.selvovex.android.widgets.ViewHolderArrayAdapter;

import java.util.List;

/**
 * Project rows: small cover, name and industry.
 */
public class ProjectAdapter extends ViewHolderArrayAdapter<ProjectAdapter.ProjectViewHolder, Project> {

    public ProjectAdapter(Context context, List<Project> projects) {
        super(context, R.layout.item_project, projects);
    }

    @Override
    protected ProjectViewHolder initViewHolder(View itemView) {
        ProjectViewHolder holder = new ProjectViewHolder();
        holder.coverImg = (ImageView) itemView.findViewById(R.id.cover_img);
        holder.nameTv = (TextView) itemView.findViewById(R.id.name_tv);
        holder.industryTv = (TextView) itemView.findViewById(R.id.industry_tv);
        return holder;
    }

    @Override
    protected void fillViewHolder(ProjectViewHolder holder, int position) {
        Project project = getItem(position);
        // Unlike the news rows, the cover is always loaded and never hidden, whatever the
        // project's cover value.
        ImageLoaderHelper.loadMiniCover(project.getCover(), holder.coverImg);
        holder.nameTv.setText(project.getName());
        holder.industryTv.setText(project.getIndustry());
    }

    /**
     * Keeps the found views of a row for later use by fillViewHolder.
     */
    public class ProjectViewHolder extends ViewHolder {
        public ImageView coverImg;
        public TextView nameTv;
        public TextView industryTv;
    }
}
