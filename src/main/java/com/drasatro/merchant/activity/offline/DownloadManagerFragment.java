/*
 * Shows the offline items stored in the database as a list, lets the user pause, continue, delete
 * or re-download them, and keeps the list in step with download progress. A row click opens a
 * popup whose options depend on the row's status. Pause, continue and reload send intents to
 * OfflineDownloadService that carry an action code and an element id, while delete resets database
 * rows and removes cached HTML and cover files. elementList is the one list that the adapter and
 * every handler work on: refreshes clear it and refill it from the database, then notify the
 * adapter. A receiver registered for the "updateDownload" action reloads the list whenever such a
 * broadcast arrives, including the ones this fragment sends itself.
 */
package com.drasatro.merchant.activity.offline;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.Constants;
import com.drasatro.merchant.common.MerchantFragment;
import com.drasatro.merchant.dataBase.DatabaseManager;
import com.drasatro.merchant.entity.CityTreeElement;
import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.net.ConnectionWatcher;
import com.drasatro.merchant.service.offline.OfflineDownloadService;
import com.drasatro.merchant.wdigets.MyAlertDialog;
import com.drasatro.merchant.wdigets.MyPopupWindowBuilder;

import java.io.File;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;

/**
 * 离线下载管理  Fragment
 */
@EFragment
public class DownloadManagerFragment extends MerchantFragment{

    /**
     * The root view; it anchors every popup and is where refreshGroup is looked up.
     */
    protected View view;
    protected Resources resources;

    protected ListView listView;
    protected LinearLayout nullDataGroup;
    protected LinearLayout refreshGroup;

    /**
     * Created only in showDownloadList, so it stays null until the list has items to show.
     */
    protected DownloadManagerAdapter adapter;

    protected DatabaseManager dbManager;
    protected List<CityTreeElement> elementList;
    /**
     * Registered in onAttach and unregistered in onDestroyView.
     */
    protected UpdateDownloadReceiver receiver;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_download_manager, container, false);
        resources = getResources();

        nullDataGroup = (LinearLayout) view.findViewById(R.id.nullDataGroup);
        listView = (ListView) view.findViewById(R.id.listView);

        dbManager = DatabaseManager.getInstance(getActivity());
        // When the query returns null or an empty list, no adapter is built and nullDataGroup
        // keeps its layout visibility; the receiver builds the list later if that group is still
        // visible.
        elementList = dbManager.queryCityTreeElementOfOffline();
        if(elementList != null && !elementList.isEmpty())
            showDownloadList();

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        registerReceiver();
        super.onAttach(activity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * 根据 下载状态  显示不同的弹出窗口
     * @param position 列表项 位置
     */
    protected void showPopupWindow(int position){
        // Status codes follow the adapter: 1 downloading, 2 paused, 3 complete, 4 failed. A failed
        // item gets the same continue and delete popup as a paused one, and any other status opens
        // nothing.
        int status = elementList.get(position).getDownloadStatus();

        switch (status){

            case 1:
                showPopupWindowOfDownloading(position);
                break;

            case 2:
                showPopupWindowOfPaused(position);
                break;

            case 3:
                showPopupWindowOfComplete(position);
                break;

            case 4:
                showPopupWindowOfPaused(position);
                break;
        }
    }

    /**
     * 显示  下载进行中  弹出窗口
     * @param position 列表项 位置
     */
    protected void showPopupWindowOfDownloading(final int position){
        MyPopupWindowBuilder builder = new MyPopupWindowBuilder(getActivity());

        builder.addOption(
                resources.getString(R.string.download_popup_window_pause_btn),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pause(position);
                    }
                });

        builder.addOption(
                resources.getString(R.string.download_popup_window_delete_btn),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteDialog(position);
                    }
                });

        // Each option captures the position, so it acts on whatever element sits at that index
        // when it is clicked.
        builder.show(view);
    }

    /**
     * 显示   下载暂停   弹出窗口
     * @param position 列表项 位置
     */
    protected void showPopupWindowOfPaused(final int position){
        MyPopupWindowBuilder builder = new MyPopupWindowBuilder(getActivity());

        builder.addOption(
                resources.getString(R.string.download_popup_window_continue_btn),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        continueDownload(position);
                    }
                });

        builder.addOption(
                resources.getString(R.string.download_popup_window_delete_btn),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteDialog(position);
                    }
                });

        builder.show(view);
    }

    /**
     * 显示  下载完成  弹出窗口
     * @param position 列表项 位置
     */
    protected void showPopupWindowOfComplete(final int position){
        MyPopupWindowBuilder builder = new MyPopupWindowBuilder(getActivity());

        builder.addOption(
                resources.getString(R.string.download_popup_window_delete_btn),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteDialog(position);
                    }
                });

        builder.show(view);
    }

    /**
     * 点击   删除   显示提示对话框
     * @param position 列表项 位置
     */
    protected void showDeleteDialog(final int position){
        // Nothing is deleted unless the positive button is pressed; delete then runs off the UI
        // thread.
        MyAlertDialog.showDialog(
                getActivity(),
                resources.getString(R.string.delete_offline_dialog_message),
                new MyAlertDialog.OnPositiveBtnClickListener() {
                    @Override
                    public void onPositiveBtnClick() {
                        delete(position);
                    }
                });
    }

    /**
     * 暂停下载
     * @param position 列表项 位置
     */
    protected void pause(int position){
        // The database is written first and then the in-memory copy, so the row shows paused at
        // once without a reload; the service is told afterwards with action code 12.
        dbManager.updateDownloadStatus(2, elementList.get(position).getId());
        elementList.get(position).setDownloadStatus(2);
        adapter.notifyDataSetChanged();

        Intent it = new Intent(getActivity(), OfflineDownloadService.class);
        it.putExtra("action", 12);
        it.putExtra("elementId", elementList.get(position).getId());
        getActivity().startService(it);
    }

    /**
     * 继续下载
     * @param position 列表项 位置
     */
    protected void continueDownload(int position){
        // Only the service is asked to resume, with action code 13. The row's status here stays
        // unchanged until the list is reloaded, for example by the updateDownload receiver. With
        // no network, only a toast is shown.
        if(ConnectionWatcher.isNetConnected(getActivity())){
            Intent it = new Intent(getActivity(), OfflineDownloadService.class);
            it.putExtra("action", 13);
            it.putExtra("elementId", elementList.get(position).getId());
            getActivity().startService(it);
        }else{
            makeToast(R.string.network_error_hint);
        }
    }

    @Background
    protected void delete(int position){

        // The id's last four digits pick the branch: 1109900 % 10000 = 9900 goes to deleteCity,
        // while 1100101 % 10000 = 101 goes to deleteDistrict.
        CityTreeElement element = elementList.get(position);

        // id 以 9900 结尾的是城市，其余为地区
        if(element.getId() % 10000 == 9900){
            deleteCity(element);
        }else{
            deleteDistrict(element);
        }
    }

    protected void deleteCity(CityTreeElement element){

        // The children of this element's parent are processed, not the element's own children.
        // Each one first passes through deleteDistrict, and then its files are removed here
        // without the sibling check.
        CityTreeElement parent = dbManager.queryParent(element);
        List<CityTreeElement> child = dbManager.queryChild(parent);

        for (CityTreeElement childElement:child) {
            Log.e("DownloadManager",childElement.getName());
            deleteDistrict(childElement);

            // deleteDistrict has already reset this child; status and progress are written as 0
            // again and a second 0/0 broadcast is sent.
            dbManager.updateDownloadStatus(0, childElement.getId());
            dbManager.updateDownloadProcess(0, childElement.getId());
            sendUpdateDownloadStatusBroadcast(childElement.getId(), 0, 0);

            List<News> newsList = dbManager.queryOffline(childElement);
            for (News news : newsList) {
                String localName = news.getId() + ".html";
                File localFile = new File(Constants.OFFLINE_LOCAL_PATH, localName);
                if (localFile.exists()) {
                    localFile.delete();
                }

                if(news.getCover() != null){
                    // The cover's file name is the text after the last '/', so "a/b/c.jpg" gives
                    // "c.jpg". A cover with no '/' gives lastIndexOf -1, plus 1 is 0, so the whole
                    // string is used.
                    String imageLocalName = news.getCover().substring(news.getCover().lastIndexOf("/") + 1);
                    File offlineImage = new File(Constants.OFFLINE_IMAGE_LOCAL_PATH, imageLocalName);
                    if(offlineImage.exists()){
                        offlineImage.delete();
                    }
                }
            }

            dbManager.deleteOffline(childElement);
        }

        // The list is rebuilt from the database, which replaces the per-child removals
        // deleteDistrict made along the way.
        elementList.clear();
        elementList.addAll(dbManager.queryCityTreeElementOfOffline());
        adapter.notifyDataSetChanged();
    }

    protected void deleteDistrict(CityTreeElement element){
        int id = element.getId();
        // Because this element is reset to 0 before the sibling scan, it counts as not downloaded
        // in that scan.
        dbManager.updateDownloadStatus(0, id);
        dbManager.updateDownloadProcess(0, id);
        sendUpdateDownloadStatusBroadcast(element.getId(), 0, 0);

        CityTreeElement parent = dbManager.queryParent(element);

        // 同级地区全部未下载时才删除本地文件
        boolean isDeleteAll = true;
        // For example, deleting B while sibling A has status 3 leaves isDeleteAll false, so
        // deleteOffline(element, 0) runs and the files stay on disk. If A is also 0, B's HTML and
        // cover files are removed and deleteOffline(element) runs.
        List<CityTreeElement> siblingElement = dbManager.queryChild(parent);
        for (CityTreeElement sib:siblingElement) {
            if(dbManager.getDownloadStatus(sib.getId()) != 0)
                isDeleteAll = false;
        }

        if(isDeleteAll) {
            List<News> newsList = dbManager.queryOffline(element);
            for (News news : newsList) {
                // Article pages are stored as <news id>.html under OFFLINE_LOCAL_PATH and covers
                // under OFFLINE_IMAGE_LOCAL_PATH; files that are already missing are skipped.
                String localName = news.getId() + ".html";
                File localFile = new File(Constants.OFFLINE_LOCAL_PATH, localName);
                if (localFile.exists()) {
                    localFile.delete();
                }

                if(news.getCover() != null){
                    String imageLocalName = news.getCover().substring(news.getCover().lastIndexOf("/") + 1);
                    File offlineImage = new File(Constants.OFFLINE_IMAGE_LOCAL_PATH, imageLocalName);
                    if(offlineImage.exists()){
                        offlineImage.delete();
                    }
                }
            }

            dbManager.deleteOffline(element);
        }else{
            dbManager.deleteOffline(element, 0);
        }

        // The 0/0 broadcast sent above also makes the receiver reload the whole list from the
        // database afterwards.
        elementList.remove(element);
        adapter.notifyDataSetChanged();
    }


    /**
     * 注册   广播接收器
     */
    protected void registerReceiver(){
        receiver = new UpdateDownloadReceiver();
        IntentFilter filter = new IntentFilter();
        // This is the same action string that sendUpdateDownloadStatusBroadcast uses, so this
        // fragment's own status broadcasts come back to its receiver.
        filter.addAction("updateDownload");
        getActivity().registerReceiver(receiver, filter);
    }

    /**
     * 显示  下载列表
     */
    protected void showDownloadList(){
        // Called from onCreateView and from the receiver. The receiver calls it only while
        // nullDataGroup is visible, so hiding the group here keeps the adapter and listeners from
        // being built twice.
        nullDataGroup.setVisibility(View.GONE);

        adapter = new DownloadManagerAdapter(getActivity(), elementList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showPopupWindow(position);
            }
        });

        // refreshGroup is wired only once the list exists, so reload-all does nothing while the
        // empty state shows.
        refreshGroup = (LinearLayout) view.findViewById(R.id.refreshGroup);
        refreshGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadAll();
            }
        });
    }

    /**
     * 发送广播  更改下载状态
     * @param elementId         城市、地区 id
     * @param downloadStatus    下载状态
     * @param downloadProcess   下载进度
     */
    protected void sendUpdateDownloadStatusBroadcast(int elementId, int downloadStatus, int downloadProcess){
        // This fragment's own receiver ignores these extras and reloads everything from the
        // database.
        Intent intent = new Intent("updateDownload");
        intent.putExtra("elementId", elementId);
        intent.putExtra("downloadStatus", downloadStatus);
        intent.putExtra("downloadProcess", downloadProcess);
        getActivity().sendBroadcast(intent);
    }

    /**
     * 重新下载所有内容
     */
    protected void reloadAll(){
        // For each element the service first gets action 12, the code pause sends. The element's
        // database progress and status then go to 0, and action 11 is sent last. The visible list
        // is not refreshed here.
        if(ConnectionWatcher.isNetConnected(getActivity())){
            for (CityTreeElement element:elementList){
                Intent it = new Intent(getActivity(), OfflineDownloadService.class);
                it.putExtra("action", 12);
                it.putExtra("elementId", element.getId());
                getActivity().startService(it);

                dbManager.updateDownloadProcess(0, element.getId());
                dbManager.updateDownloadStatus(0, element.getId());

                Intent it2 = new Intent(getActivity(), OfflineDownloadService.class);
                it2.putExtra("action", 11);
                it2.putExtra("elementId", element.getId());
                getActivity().startService(it2);
            }
        }else{
            makeToast(R.string.network_error_hint);
        }
    }


    /**
     * 接收  下载状态更新  广播
     */
    private class UpdateDownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // While the empty state is showing, the adapter does not exist yet, so the list is
            // built before the adapter is notified.
            if(nullDataGroup.getVisibility() == View.VISIBLE){
                showDownloadList();
            }

            // Clearing and refilling the same list keeps the adapter on current data without
            // creating a new adapter.
            elementList.clear();
            elementList.addAll(dbManager.queryCityTreeElementOfOffline());
            adapter.notifyDataSetChanged();
        }

    }


}
