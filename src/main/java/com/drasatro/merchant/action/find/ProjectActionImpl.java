/*
 * Fetches pages of projects from two sources. ProjectServiceImpl takes region, industry, model and
 * keyword filters, and LocalProjectServiceImpl takes a page and a region id. Both run the service
 * call in an AsyncTask and report through BaseAction.postExecute on the main thread, with
 * NoHintCallBackListener keeping failures silent by default.
 */
package com.drasatro.merchant.action.find;

import android.content.Context;
import android.os.AsyncTask;

import com.drasatro.merchant.action.base.BaseAction;
import com.drasatro.merchant.action.base.NoHintCallBackListener;
import com.drasatro.merchant.service.find.project.ProjectJsonResponseHandler;
import com.drasatro.merchant.service.find.project.ProjectServiceImpl;
import com.drasatro.merchant.service.local.LocalProjectServiceImpl;

public class ProjectActionImpl extends BaseAction {

	private ProjectServiceImpl projectService;
	/**
	 * Separate service for the page-and-region query used by fetchLocalProject.
	 */
	private LocalProjectServiceImpl localProjectService;

	public ProjectActionImpl(Context context) {
		super(context);
		projectService = new ProjectServiceImpl(context);
		localProjectService = new LocalProjectServiceImpl(context);
	}

	public void fetchProject(final int page, final int provinceId,
			final int cityId, final int countyId, final String industryIds,
			final int model, final String keyword,
			final NoHintCallBackListener<ProjectJsonResponseHandler> listener) {
		new AsyncTask<Void, Void, ProjectJsonResponseHandler>() {
			@Override
			protected ProjectJsonResponseHandler doInBackground(Void... params) {
				// The filters are passed on unchanged, with industryIds as a single string; the
				// service decides how empty or zero values are handled.
				return projectService.fetch(page, provinceId, cityId, countyId,
						industryIds, model, keyword);
			}

			@Override
			protected void onPostExecute(
					ProjectJsonResponseHandler projectJsonResponseHandler) {
				super.onPostExecute(projectJsonResponseHandler);
				postExecute(listener, projectJsonResponseHandler);
			}
		}.execute();
	}

	/**
	 * Takes only a page and a single region id, unlike fetchProject's separate province, city and
	 * county ids.
	 */
	public void fetchLocalProject(
			final int page,
			final int regionId,
			final NoHintCallBackListener<ProjectJsonResponseHandler> listener) {
		new AsyncTask<Void, Void, ProjectJsonResponseHandler>() {
			@Override
			protected ProjectJsonResponseHandler doInBackground(Void... params) {
				return localProjectService.fetch(
						page,
						regionId);
			}

			@Override
			protected void onPostExecute(
					ProjectJsonResponseHandler projectJsonResponseHandler) {
				super.onPostExecute(projectJsonResponseHandler);
				// Delivers results the same way as fetchProject, so one listener type serves both
				// sources.
				postExecute(listener, projectJsonResponseHandler);
			}
		}.execute();
	}
}
