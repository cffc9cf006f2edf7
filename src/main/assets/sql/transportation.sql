-- Transport modes near parks: category 1 sea, 2 land, 3 air, 4 river.
INSERT INTO transportation (id, name, category) VALUES ('1', '海港', 1);
INSERT INTO transportation (id, name, category) VALUES ('2', '集装箱码头', 1);
INSERT INTO transportation (id, name, category) VALUES ('3', '高速公路', 2);
INSERT INTO transportation (id, name, category) VALUES ('4', '铁路', 2);
INSERT INTO transportation (id, name, category) VALUES ('5', '国道', 2);
INSERT INTO transportation (id, name, category) VALUES ('6', '国际机场', 3);
INSERT INTO transportation (id, name, category) VALUES ('7', '国内机场', 3);
INSERT INTO transportation (id, name, category) VALUES ('8', '内河港口', 4);
INSERT INTO transportation (id, name, category) VALUES ('9', '内河航道', 4);
