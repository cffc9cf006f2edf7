/*
 * Supplies fixed sample investors instead of real lookups. Both query paths build the same ten
 * records and never read page, and the industry overloads just delegate to the unfiltered methods.
 * Cached records differ only in their name prefix, so a caller can tell which path a list came
 * from.
 */
package com.drasatro.merchant.service.directory;

import android.content.Context;

import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.entity.Investor;
import com.drasatro.merchant.service.JsonArrayServiceImpl;

import java.util.ArrayList;
import java.util.List;

public class InvestorDirectoryServiceDummy extends JsonArrayServiceImpl<Investor> implements InvestorDirectoryService{

    public InvestorDirectoryServiceDummy(Context baseContext, Config_ config) {
        super(baseContext, config);
    }

    @Override
    public List<Investor> query(int page) {
        List<Investor> investors = new ArrayList<>();
        // Builds exactly ten records, with i from 1 to 10 numbering the name, duty and industry.
        // Every page returns an identical list.
        for (int i = 1; i <= 10; i++) {
            Investor investor = new Investor();
            investor.setName("赫克托耳" + i);
            investor.setPhoneNumber("12345678901");
            // Company names alternate by record number: even records, such as 2, get the short
            // name, and odd records, such as 3, get the long one.
            if (i % 2 == 0) {
                investor.setCompany("这个是公司名字");
            } else {
                investor.setCompany("国家郑州经济技术开发区管理委员会滨河国际新城建设指挥部");
            }
            investor.setDuty("职务" + i);
            investor.setIndustry("新能源开发" + i);
            investors.add(investor);
        }
        return investors;
    }

    @Override
    public List<Investor> queryFromCache(int page) {
        List<Investor> investors = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            Investor investor = new Investor();
            // This name prefix is the only field that differs from query(int), which marks these
            // records as coming from the cache path.
            investor.setName("赫克托耳缓存" + i);
            investor.setPhoneNumber("12345678901");
            if (i % 2 == 0) {
                investor.setCompany("这个是公司名字");
            } else {
                investor.setCompany("国家郑州经济技术开发区管理委员会滨河国际新城建设指挥部");
            }
            investor.setDuty("职务" + i);
            investor.setIndustry("新能源开发" + i);
            investors.add(investor);
        }
        return investors;
    }

    /**
     * industryId is ignored, so filtering by industry still yields the same ten records.
     */
    @Override
    public List<Investor> query(int page, String industryId) {
        return query(page);
    }

    @Override
    public List<Investor> queryFromCache(int page, String industryId) {
        return queryFromCache(page);
    }
}
