/*
 * Serializable node of the older city tree, mirrored field for field by the city table through
 * DatabaseManager. Most fields are ints used as flags or codes and default to 0. The nine
 * news-list id strings name the offline lists a node owns, and DatabaseManager.urlIds reads them
 * to match offline rows. parentName and newsModuleList have setters only and are never written to
 * the database.
 */
package com.drasatro.merchant.entity;

import java.io.Serializable;
import java.util.List;

/** Node of the old city tree (province, city, county). */
public class CityTreeElement implements Serializable {
    /**
     * id is the _id primary key, so addDistrict replaces a stored node that has the same id.
     */
    private int id;
    /**
     * hasParent, hasChild, expanded and isOpen are stored as ints. DatabaseManager.queryChildren
     * compares isOpen with >=, so 0 means not opened and updateDistrictOpen sets it to 1.
     */
    private int hasParent;
    private int hasChild;
    /**
     * parentId points to another node's id; queryParent and queryChild walk the tree through it.
     */
    private int parentId;
    private int level;
    private int expanded;
    private int bannerId;
    private int isOpen;
    /**
     * Status codes used by DatabaseManager: 0 none, 1 downloading, 2 paused, 3 complete, 4 failed.
     * Only 3 makes isOfflineOverride true.
     */
    private int downloadStatus;
    /**
     * Holds the progress number written by updateDownloadProcess; its scale is not fixed here.
     */
    private int downloadProcess;
    private String name;
    /**
     * parentName and newsModuleList are neither saved by addDistrict nor filled by queryCities, so
     * they are lost on a round trip through the database.
     */
    private String parentName;
    /**
     * Each of the nine list ids is matched against offline.cityUrlId; urlIds replaces a null one
     * before binding.
     */
    private String localNewsUrlId;
    private String localSituationNewsUrlId;
    private String projectNewsUrlId;
    private String parkIntroductionNewsUrlId;
    private String investmentNewsUrlId;
    private String investorNewsUrlId;
    private String travelNewsUrlId;
    private String otherParkNewsUrlId;
    private String conferenceNewsUrlId;
    private List<NewsModule> newsModuleList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHasParent() {
        return hasParent;
    }

    public void setHasParent(int hasParent) {
        this.hasParent = hasParent;
    }

    public int getHasChild() {
        return hasChild;
    }

    public void setHasChild(int hasChild) {
        this.hasChild = hasChild;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getExpanded() {
        return expanded;
    }

    public void setExpanded(int expanded) {
        this.expanded = expanded;
    }

    public int getBannerId() {
        return bannerId;
    }

    public void setBannerId(int bannerId) {
        this.bannerId = bannerId;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public int getDownloadProcess() {
        return downloadProcess;
    }

    public void setDownloadProcess(int downloadProcess) {
        this.downloadProcess = downloadProcess;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getLocalNewsUrlId() {
        return localNewsUrlId;
    }

    public void setLocalNewsUrlId(String localNewsUrlId) {
        this.localNewsUrlId = localNewsUrlId;
    }

    public String getLocalSituationNewsUrlId() {
        return localSituationNewsUrlId;
    }

    public void setLocalSituationNewsUrlId(String localSituationNewsUrlId) {
        this.localSituationNewsUrlId = localSituationNewsUrlId;
    }

    public String getProjectNewsUrlId() {
        return projectNewsUrlId;
    }

    public void setProjectNewsUrlId(String projectNewsUrlId) {
        this.projectNewsUrlId = projectNewsUrlId;
    }

    public String getParkIntroductionNewsUrlId() {
        return parkIntroductionNewsUrlId;
    }

    public void setParkIntroductionNewsUrlId(String parkIntroductionNewsUrlId) {
        this.parkIntroductionNewsUrlId = parkIntroductionNewsUrlId;
    }

    public String getInvestmentNewsUrlId() {
        return investmentNewsUrlId;
    }

    public void setInvestmentNewsUrlId(String investmentNewsUrlId) {
        this.investmentNewsUrlId = investmentNewsUrlId;
    }

    public String getInvestorNewsUrlId() {
        return investorNewsUrlId;
    }

    public void setInvestorNewsUrlId(String investorNewsUrlId) {
        this.investorNewsUrlId = investorNewsUrlId;
    }

    public String getTravelNewsUrlId() {
        return travelNewsUrlId;
    }

    public void setTravelNewsUrlId(String travelNewsUrlId) {
        this.travelNewsUrlId = travelNewsUrlId;
    }

    public String getOtherParkNewsUrlId() {
        return otherParkNewsUrlId;
    }

    public void setOtherParkNewsUrlId(String otherParkNewsUrlId) {
        this.otherParkNewsUrlId = otherParkNewsUrlId;
    }

    public String getConferenceNewsUrlId() {
        return conferenceNewsUrlId;
    }

    public void setConferenceNewsUrlId(String conferenceNewsUrlId) {
        this.conferenceNewsUrlId = conferenceNewsUrlId;
    }

    public void setNewsModuleList(List<NewsModule> newsModuleList) {
        this.newsModuleList = newsModuleList;
    }
}
