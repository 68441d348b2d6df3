/*
 * Entity for a table that stores the table's ids, shop, company and type links, name and status,
 * scan and table counts, and initialisation code and status. Its only behaviour is toString, which
 * builds one bracketed line from all twelve fields for logging.
 */
package com.pc.parentcalendar.model.entity;

import com.pc.chbase.api.BaseEntiy;

public class TableInfo extends BaseEntiy {

    private int id;
    private int shop_id;
    private int table_type_id;
    private String table_name;
    private String table_status;
    private String name;
    private int scan_num;
    private int table_num;
    private int setting_table_num;
    private String init_code;
    private String init_status;
    private int company_id;

    /**
     * The field name is printed under the label nickname, so output looks like "TableInfo [id=5,
     * shop_id=2, ..., nickname=A1, ...]". Null strings print as "null".
     */
    @Override
    public String toString() {
        return "TableInfo [id=" + id + ", shop_id=" + shop_id
                + ", table_type_id=" + table_type_id + ", table_name="
                + table_name + ", table_status=" + table_status
                + ", nickname=" + name
                + ", scan_num=" + scan_num + ", table_num=" + table_num
                + ", setting_table_num=" + setting_table_num + ", init_code="
                + init_code + ", init_status=" + init_status + ", company_id="
                + company_id + "]";
    }

}
