-- Industries: level 1 sectors (the same ids and names as the server's list) and their level 2 branches.
INSERT INTO industry (id, parent_id, name, level) VALUES (1, 0, '电子信息', 1);
INSERT INTO industry (id, parent_id, name, level) VALUES (101, 1, '集成电路', 2);
INSERT INTO industry (id, parent_id, name, level) VALUES (102, 1, '软件与信息服务', 2);
INSERT INTO industry (id, parent_id, name, level) VALUES (2, 0, '生物医药', 1);
INSERT INTO industry (id, parent_id, name, level) VALUES (201, 2, '医疗器械', 2);
INSERT INTO industry (id, parent_id, name, level) VALUES (202, 2, '生物制药', 2);
INSERT INTO industry (id, parent_id, name, level) VALUES (3, 0, '新能源', 1);
INSERT INTO industry (id, parent_id, name, level) VALUES (301, 3, '光伏', 2);
INSERT INTO industry (id, parent_id, name, level) VALUES (302, 3, '储能', 2);
INSERT INTO industry (id, parent_id, name, level) VALUES (4, 0, '现代农业', 1);
INSERT INTO industry (id, parent_id, name, level) VALUES (401, 4, '农产品加工', 2);
INSERT INTO industry (id, parent_id, name, level) VALUES (5, 0, '文化旅游', 1);
INSERT INTO industry (id, parent_id, name, level) VALUES (501, 5, '文化创意', 2);
INSERT INTO industry (id, parent_id, name, level) VALUES (6, 0, '高端装备', 1);
INSERT INTO industry (id, parent_id, name, level) VALUES (601, 6, '汽车及零部件', 2);
INSERT INTO industry (id, parent_id, name, level) VALUES (602, 6, '智能装备', 2);
