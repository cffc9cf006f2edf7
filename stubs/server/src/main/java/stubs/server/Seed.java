// Seed data of the stand-in backend (StubServer): a few items per list, built in code so it needs no resource files.
package stubs.server;

import static stubs.server.StubServer.m;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;

/**
 * Regions: province 13000000 / city 13029900 (厦门) / counties 13029901, 13029902; 11000000 / 11010000 / 11010100 (北京).
 * Industries 1..6. Members 13800000001..13800000006, password 123456; member 5 hides its follow list.
 */
final class Seed {

    static final String[][] REGIONS = {{"13000000", "13029900", "13029901", "福建厦门市思明区", "厦门国际会展中心"},
            {"13000000", "13029900", "13029902", "福建厦门市湖里区", "厦门国际会议中心"},
            {"11000000", "11010000", "11010100", "北京市东城区", "国家会议中心"}};
    static final String[] INDUSTRIES = {"电子信息", "生物医药", "新能源", "现代农业", "文化旅游", "高端装备"};
    /** A second-level industry of each (assets/sql/industry.sql), as the industry pickers write them. */
    static final String[] BRANCHES = {"集成电路", "医疗器械", "光伏", "农产品加工", "文化创意", "智能装备"};
    static final String[] PEOPLE = {"王明", "李强", "张伟", "陈建华", "林芳", "刘洋", "黄磊"};

    private Seed() {
    }

    /** The date the given number of days from today, yyyy-MM-dd. */
    static String day(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return String.format("%tF", c);
    }

    /** A new item with a fresh id, the region of row r and the "added" sequence number. */
    static Map<String, Object> item(StubServer s, String idKey, int r, Object... kv) {
        Map<String, Object> it = m(idKey, s.id(), "provinceId", REGIONS[r][0], "cityId", REGIONS[r][1],
                "countyId", REGIONS[r][2]);
        it.put("_n", s.seq);
        it.put("updatetime", day(s.seq - 200) + " 09:30:00");
        it.putAll(m(kv));
        return it;
    }

    static void fill(StubServer s) {
        for (int i = 0; i < INDUSTRIES.length; i++) {
            s.industries.add(m("category_id", i + 1, "category_name", INDUSTRIES[i]));
        }
        for (String[] r : REGIONS) { // the opened cities: the app opens each one's branch
            if (!s.regions.contains(Integer.valueOf(r[1]))) {
                s.regions.add(Integer.valueOf(r[1]));
            }
        }
        String[] nicks = {"招商小王", "投资老李", "园区小张", "厦门陈总", "北京林总", "第三方刘"};
        for (int i = 0; i < nicks.length; i++) {
            Map<String, Object> mem = item(s, "id", i % 2, "nickname", nicks[i], "phone", "1380000000" + (i + 1),
                    "realname", PEOPLE[i], "email", "member" + (i + 1) + "@shop.example", "gender", i % 2 == 0 ? "男" : "女",
                    "address", REGIONS[i % 2][3], "company", INDUSTRIES[i] + "发展有限公司", "department", "投资部",
                    "job", "经理", "type", new String[] {"招商人员", "投资人", "第三方机构"}[i % 3],
                    "attentionField", BRANCHES[i] + "," + BRANCHES[(i + 1) % 6], "permission", i == 4 ? 1 : 0,
                    "isVIP", i == 0 ? 1 : 0, "certificationType", 0, "_pw", "123456");
            s.members.add(mem);
        }
        Map<String, Object> m1 = s.members.get(0), m2 = s.members.get(1);
        s.follows.addAll(Arrays.asList(m2.get("id") + ">" + m1.get("id"), s.members.get(2).get("id") + ">" + m1.get("id"),
                m1.get("id") + ">" + m2.get("id")));
        s.message(m2, m1, null, "您好，想了解一下贵公司的项目");
        for (int i = 2; i < 5; i++) {
            Map<String, Object> mem = s.members.get(i);
            s.partners.add(m("id", s.id(), "memberId", mem.get("id"), "realName", mem.get("realname"),
                    "company", mem.get("company"), "phone", mem.get("phone"), "job", "经理", "approvalStatus", 2));
        }
        String[] projects = {"软件园三期", "海沧生物医药港", "翔安新能源产业园", "同安现代农业示范区", "鼓浪屿文化旅游综合体",
                "集美高端装备制造基地", "北京数字经济中心"};
        for (int i = 0; i < projects.length; i++) {
            Map<String, Object> it = item(s, "id", i < 6 ? i % 2 : 2, "projectName", projects[i],
                    "industryName", INDUSTRIES[i % 6], "industryId", String.valueOf(i % 6 + 1), "projectStatus", i % 2 + 1,
                    "contacts", PEOPLE[i], "phone", "0592-51000" + (10 + i), "model", String.valueOf(i % 2 + 1),
                    "fromName", INDUSTRIES[i % 6] + "发展有限公司");
            it.put("cover", s.img("project" + it.get("id")));
            it.put("url", s.page("project", it.get("id"), projects[i]));
            s.projects.add(it);
        }
        for (int i = 0; i < 6; i++) {
            String name = "寻求" + INDUSTRIES[i] + "项目投资";
            Map<String, Object> it = item(s, "projectId", i % 3, "projectName", name, "industryName", INDUSTRIES[i],
                    "industryId", String.valueOf(i + 1), "contacts", PEOPLE[6 - i], "phone", "1390000010" + i,
                    "projectStatus", i % 2 + 1, "fromName", INDUSTRIES[i] + "投资基金");
            it.put("cover", s.img("investment" + it.get("projectId")));
            it.put("url", s.page("investment", it.get("projectId"), name));
            s.investments.add(it);
        }
        String[] parks = {"火炬高新区", "海沧台商投资区", "翔安火炬产业区", "同安工业集中区", "湖里创新园", "中关村科技园"};
        String[] traffic = {"1,2", "2,3", "1", "3", "1,3", "2"};
        for (int i = 0; i < parks.length; i++) {
            Map<String, Object> it = item(s, "id", i < 5 ? i % 2 : 2, "title", parks[i], "leading", INDUSTRIES[i],
                    "industryId", String.valueOf(i + 1), "trafficIds", traffic[i], "fromName", parks[i] + "管委会");
            it.put("id", s.seq);
            it.put("cover", s.img("park" + s.seq));
            it.put("url", s.page("park", s.seq, parks[i]));
            s.parks.add(it);
        }
        String[] conferences = {"中国国际投资贸易洽谈会", "海峡两岸电子信息博览会", "生物医药招商推介会", "新能源产业投资峰会",
                "文化旅游产业合作论坛", "高端装备招商大会"};
        for (int i = 0; i < conferences.length; i++) {
            int r = i < 5 ? i % 2 : 2;
            Map<String, Object> it = item(s, "id", r, "title", conferences[i], "fromName", conferences[i] + "组委会",
                    "beginTime", day(i == 5 ? -60 : 40 * i), "endTime", day(i == 5 ? -57 : 40 * i + 3),
                    "address", REGIONS[r][3], "venue", REGIONS[r][4], "generalize", i == 0 ? 1 : 0, "state", i == 5 ? 1 : 0);
            it.put("cover", s.img("conference" + it.get("id")));
            it.put("conferenceUrl", s.page("conference", it.get("id"), conferences[i]));
            s.conferences.add(it);
        }
        // {column, title}: the column ids that service/Urls, the news services and the template city's Config send
        String[][] news = {{"110012040", "厦门出台招商引资新政策"}, {"110012039", "一季度全省经济运行稳中向好"},
                {"110012045", "论产业链招商的新路径"}, {"110000035", "知名投资人齐聚鹭岛"}, {"110000035", "投资人看好新能源赛道"},
                {"110000038", "投洽会签约项目创新高"}, {"110000038", "新能源产业投资峰会在厦召开"},
                {"110000066", "苏州工业园区招商成效显著"}, {"110000041", "外地园区新能源基地动工"},
                {"110000040", "火炬高新区获评优秀园区"}, {"110000039", "新能源储能电站项目推介"},
                {"110000054", "厦门地铁三号线开通运营"}, {"110000046", "厦门市情概况"},
                {"110000063", "海沧台商投资区简介"}, {"110000057", "厦门投资环境持续优化"}, {"110000032", "环岛路骑行游人气旺"},
                {"110000060", "自贸区跨境电商再提速"}, {"110000060", "生物医药产业迎来新机遇"}, {"110000060", "新能源汽车项目落户翔安"},
                {"110000060", "现代农业示范区建设启动"}, {"110000060", "鼓浪屿带动文化旅游升温"},
                {"110000060", "高端装备制造业稳步增长"}, {"110000060", "集美新城项目集中签约"}};
        for (int i = 0; i < news.length; i++) {
            Map<String, Object> it = m("id", s.id(), "_column", news[i][0], "title", news[i][1],
                    "images", Arrays.asList(s.img("news" + s.seq)), "fromName", new String[] {"招商头条", "厦门日报", "新华网"}[i % 3],
                    "updatetime", day(s.seq - 200) + " 09:30:00", "_n", s.seq);
            it.put("url", s.page("news", it.get("id"), news[i][1]));
            s.news.add(it);
        }
        String[] jobs = {"投资总监", "合伙人", "董事长"};
        for (int i = 0; i < 7; i++) {
            s.investors.add(m("id", s.id(), "name", PEOPLE[6 - i], "phone_number", "1370000000" + i,
                    "company", INDUSTRIES[i % 6] + "投资基金", "category_name", INDUSTRIES[i % 6], "job_title", jobs[i % 3]));
        }
        String[] associations = {"厦门市投资促进会", "福建省招商协会", "中国投资协会"};
        for (String a : associations) {
            s.associations.add(m("name", a, "coverUrl", s.img("association" + s.id()), "fileUrl", s.page("association", s.seq, a)));
        }
        String[] banners = {"2016投资洽谈会开幕", "招商合伙人火热招募", "厦门本地招商专题"};
        for (int i = 0; i < banners.length; i++) {
            s.banners.add(m("id", s.id(), "name", banners[i], "image", s.img("banner" + s.seq), "action", i == 1 ? "browser" : "web",
                    "url", s.page("banner", s.seq, banners[i]), "_region", i < 2 ? "0" : "13029900"));
        }
        String[][] pubs = {{"1", "2", "湖里物流园区招商", ""}, {"1", "1", "思明智慧城市项目", ""}, {"2", "3", "寻求新能源项目", "资料不完整"}};
        for (String[] p : pubs) {
            Map<String, Object> it = m("id", s.id(), "_member", m1.get("id"), "type", p[0], "projectName", p[2],
                    "projectIndustries", INDUSTRIES[0], "projectIndustryIds", "1", "provinceId", REGIONS[1][0],
                    "cityId", REGIONS[1][1], "districtId", REGIONS[1][2], "projectArea", REGIONS[1][3], "mode", "1",
                    "company", m1.get("company"), "duty", "经理", "contact", m1.get("realname"), "phone", m1.get("phone"),
                    "remark", "欢迎洽谈", "cover", s.img("pub" + s.seq), "url", s.page("publication", s.seq, p[2]),
                    "cooperationStatus", 1, "status", Integer.valueOf(p[1]), "refusedReason", p[3], "_n", s.seq,
                    "updatetime", day(s.seq - 200) + " 09:30:00");
            s.pubs.add(it);
        }
    }
}
