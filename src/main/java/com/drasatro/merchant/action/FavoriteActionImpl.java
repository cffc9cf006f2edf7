/*
 * Runs favourite operations off the UI thread: an existence check and removal by URL, paged
 * queries and additions for news, projects, parks, conferences and investment publications. Each
 * public method starts a fresh AsyncTask. Its doInBackground calls the matching
 * FavoriteServiceImpl method, and its onPostExecute passes the result with the caller's listener
 * to BaseAction.postExecuteWithQtoken. Every method returns at once, and results reach the caller
 * only through the listener, on the UI thread.
 */
package com.drasatro.merchant.action;

import android.content.Context;
import android.os.AsyncTask;

import com.drasatro.merchant.action.base.BaseAction;
import com.drasatro.merchant.action.base.LoginCallBackListener;
import com.drasatro.merchant.entity.Park;
import com.drasatro.merchant.entity.Project;
import com.drasatro.merchant.entity.conference.Conference;
import com.drasatro.merchant.entity.news.News;
import com.drasatro.merchant.entity.publication.InvestmentPublication;
import com.drasatro.merchant.service.SimpleJsonResponseHandler;
import com.drasatro.merchant.service.favorite.FavoriteServiceImpl;
import com.drasatro.merchant.service.find.conference.ConferenceFavoriteJsonResponseHandler;
import com.drasatro.merchant.service.find.investment.InvestmentFavoriteJsonResponseHandler;
import com.drasatro.merchant.service.find.park.ParkFavoriteJsonResponseHandler;
import com.drasatro.merchant.service.find.project.ProjectFavoriteJsonResponseHandler;
import com.drasatro.merchant.service.news.NewsFavoriteJsonResponseHandler;

public class FavoriteActionImpl extends BaseAction {

    /**
     * One service per action instance, built in the constructor from the same context given to
     * BaseAction.
     */
    private FavoriteServiceImpl favoriteService;

    public FavoriteActionImpl(Context context) {
        super(context);

        favoriteService = new FavoriteServiceImpl(context);
    }

    /**
     * Asks the service whether the item at url is already a favourite; the caller receives the raw
     * response handler.
     */
    public void judgeFavoriteExist(final String url, final LoginCallBackListener<SimpleJsonResponseHandler> listener) {

        new AsyncTask<Void, Void, SimpleJsonResponseHandler>() {
            @Override
            protected SimpleJsonResponseHandler doInBackground(Void... params) {
                // Runs on a background thread, so the blocking service call never stalls the UI.
                return favoriteService.isFavoriteExist(url);
            }

            @Override
            protected void onPostExecute(SimpleJsonResponseHandler responseHandler) {
                super.onPostExecute(responseHandler);

                // Runs on the UI thread. The response is handed over unchanged, and how the
                // listener is notified is decided by BaseAction.
                postExecuteWithQtoken(listener, responseHandler);
            }

        }.execute();
    }


    /**
     * Same shape as judgeFavoriteExist, but deletes the favourite identified by url.
     */
    public void removeFavorite(final String url, final LoginCallBackListener<SimpleJsonResponseHandler> listener) {

        new AsyncTask<Void, Void, SimpleJsonResponseHandler>() {
            @Override
            protected SimpleJsonResponseHandler doInBackground(Void... params) {
                // The url is captured as a final parameter, so the task uses the value given at
                // call time.
                return favoriteService.removeFavorite(url);
            }

            @Override
            protected void onPostExecute(SimpleJsonResponseHandler responseHandler) {
                super.onPostExecute(responseHandler);

                postExecuteWithQtoken(listener, responseHandler);
            }

        }.execute();
    }

    /**
     * The page number is passed straight to the service; no bounds check is done here, so
     * numbering and range are defined by the service.
     */
    public void queryNews(final int page, final LoginCallBackListener<NewsFavoriteJsonResponseHandler> listener) {

        new AsyncTask<Void, Void, NewsFavoriteJsonResponseHandler>() {
            @Override
            protected NewsFavoriteJsonResponseHandler doInBackground(Void... params) {
                return favoriteService.queryNews(page);
            }

            @Override
            protected void onPostExecute(NewsFavoriteJsonResponseHandler responseHandler) {
                super.onPostExecute(responseHandler);

                // Each query method shares this hand-off, which keeps login and response handling
                // for every favourite call in one place.
                postExecuteWithQtoken(listener, responseHandler);
            }

        }.execute();
    }

    /**
     * Paged project favourites; same flow as queryNews with a project-specific response handler.
     */
    public void queryProject(final int page, final LoginCallBackListener<ProjectFavoriteJsonResponseHandler> listener) {

        new AsyncTask<Void, Void, ProjectFavoriteJsonResponseHandler>() {
            @Override
            protected ProjectFavoriteJsonResponseHandler doInBackground(Void... params) {
                return favoriteService.queryProject(page);
            }

            @Override
            protected void onPostExecute(ProjectFavoriteJsonResponseHandler responseHandler) {
                super.onPostExecute(responseHandler);
                postExecuteWithQtoken(listener, responseHandler);
            }

        }.execute();
    }

    /**
     * Paged park favourites; same flow as queryNews.
     */
    public void queryPark(final int page, final LoginCallBackListener<ParkFavoriteJsonResponseHandler> listener) {

        new AsyncTask<Void, Void, ParkFavoriteJsonResponseHandler>() {
            @Override
            protected ParkFavoriteJsonResponseHandler doInBackground(Void... params) {
                return favoriteService.queryPark(page);
            }

            @Override
            protected void onPostExecute(ParkFavoriteJsonResponseHandler responseHandler) {
                super.onPostExecute(responseHandler);
                postExecuteWithQtoken(listener, responseHandler);
            }

        }.execute();
    }

    /**
     * Paged conference favourites; same flow as queryNews.
     */
    public void queryConference(final int page,
                                final LoginCallBackListener<ConferenceFavoriteJsonResponseHandler> listener) {

        new AsyncTask<Void, Void, ConferenceFavoriteJsonResponseHandler>() {
            @Override
            protected ConferenceFavoriteJsonResponseHandler doInBackground(Void... params) {
                return favoriteService.queryConference(page);
            }

            @Override
            protected void onPostExecute(ConferenceFavoriteJsonResponseHandler responseHandler) {
                super.onPostExecute(responseHandler);

                postExecuteWithQtoken(listener, responseHandler);
            }

        }.execute();
    }

    /**
     * Paged investment-publication favourites; same flow as queryNews.
     */
    public void queryInvestment(final int page,
                                final LoginCallBackListener<InvestmentFavoriteJsonResponseHandler> listener) {

        new AsyncTask<Void, Void, InvestmentFavoriteJsonResponseHandler>() {
            @Override
            protected InvestmentFavoriteJsonResponseHandler doInBackground(Void... params) {
                return favoriteService.queryInvestment(page);
            }

            @Override
            protected void onPostExecute(InvestmentFavoriteJsonResponseHandler responseHandler) {
                super.onPostExecute(responseHandler);

                postExecuteWithQtoken(listener, responseHandler);
            }

        }.execute();
    }

    /**
     * Adds a news item to favourites and returns the service's news handler rather than a
     * SimpleJsonResponseHandler.
     */
    public void addNews(final News news, final LoginCallBackListener<NewsFavoriteJsonResponseHandler> listener) {

        new AsyncTask<Void, Void, NewsFavoriteJsonResponseHandler>() {
            @Override
            protected NewsFavoriteJsonResponseHandler doInBackground(Void... params) {
                // The news object is read on the background thread, so the caller should not
                // change it until the listener fires.
                return favoriteService.addNewsFavorite(news);
            }

            @Override
            protected void onPostExecute(NewsFavoriteJsonResponseHandler responseHandler) {
                super.onPostExecute(responseHandler);

                postExecuteWithQtoken(listener, responseHandler);
            }

        }.execute();
    }

    /**
     * Adds a project; the listener type matches queryProject, so one handler class covers both
     * adding and listing.
     */
    public void addProject(final Project project, final LoginCallBackListener<ProjectFavoriteJsonResponseHandler> listener) {

        new AsyncTask<Void, Void, ProjectFavoriteJsonResponseHandler>() {
            @Override
            protected ProjectFavoriteJsonResponseHandler doInBackground(Void... params) {
                return favoriteService.addProjectFavorite(project);
            }

            @Override
            protected void onPostExecute(ProjectFavoriteJsonResponseHandler responseHandler) {
                super.onPostExecute(responseHandler);
                postExecuteWithQtoken(listener, responseHandler);
            }

        }.execute();
    }

    /**
     * Adds a park; the result comes back through the same park handler used by queryPark.
     */
    public void addPark(final Park park, final LoginCallBackListener<ParkFavoriteJsonResponseHandler> listener) {

        new AsyncTask<Void, Void, ParkFavoriteJsonResponseHandler>() {
            @Override
            protected ParkFavoriteJsonResponseHandler doInBackground(Void... params) {
                return favoriteService.addParkFavorite(park);
            }

            @Override
            protected void onPostExecute(ParkFavoriteJsonResponseHandler responseHandler) {
                super.onPostExecute(responseHandler);
                postExecuteWithQtoken(listener, responseHandler);
            }

        }.execute();
    }

    /**
     * Adds a conference favourite; same flow as addNews.
     */
    public void addConference(final Conference conference,
                              final LoginCallBackListener<ConferenceFavoriteJsonResponseHandler> listener) {

        new AsyncTask<Void, Void, ConferenceFavoriteJsonResponseHandler>() {
            @Override
            protected ConferenceFavoriteJsonResponseHandler doInBackground(Void... params) {
                return favoriteService.addConferenceFavorite(conference);
            }

            @Override
            protected void onPostExecute(ConferenceFavoriteJsonResponseHandler responseHandler) {
                super.onPostExecute(responseHandler);

                postExecuteWithQtoken(listener, responseHandler);
            }

        }.execute();
    }

    /**
     * Adds an investment publication; same flow as addNews.
     */
    public void addInvestment(final InvestmentPublication investmentPublication,
                              final LoginCallBackListener<InvestmentFavoriteJsonResponseHandler> listener) {

        new AsyncTask<Void, Void, InvestmentFavoriteJsonResponseHandler>() {
            @Override
            protected InvestmentFavoriteJsonResponseHandler doInBackground(Void... params) {
                // With execute(), tasks on current Android versions run one after another on a
                // shared background thread, so several favourite calls made together finish in the
                // order they were started.
                return favoriteService.addInvestmentFavorite(investmentPublication);
            }

            @Override
            protected void onPostExecute(InvestmentFavoriteJsonResponseHandler responseHandler) {
                super.onPostExecute(responseHandler);

                postExecuteWithQtoken(listener, responseHandler);
            }

        }.execute();
    }
}
