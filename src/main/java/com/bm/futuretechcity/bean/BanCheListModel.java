/*
 * Serializable row type for the afinal table "BanCheListModel": an integer id plus string fields
 * for flag, banche_id, name, banche_line, banche_fangxiang, banche_num, banche_rout,
 * banche_number, img and mainTelephone. It carries no logic; entries are built with the all-fields
 * constructor, or with the empty one and setters.
 */
package com.bm.futuretechcity.bean;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name="BanCheListModel")
public class BanCheListModel implements Serializable{
    private int id;
    private String flag;

    private String banche_id;
    private String name;
    private String banche_line;
    private String banche_fangxiang;
    private String banche_num;
    private String banche_rout;
    /**
     * Separate from banche_num; each is set on its own.
     */
    private String banche_number;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Declared among the accessors but still a regular field of the row, like the others.
     */
    private String img;
    private String mainTelephone;
    public String getMainTelephone() {
        return mainTelephone;
    }

    public void setMainTelephone(String mainTelephone) {
        this.mainTelephone = mainTelephone;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBanche_rout() {
        return banche_rout;
    }

    public void setBanche_rout(String banche_rout) {
        this.banche_rout = banche_rout;
    }

    public String getBanche_line() {
        return banche_line;
    }

    public void setBanche_line(String banche_line) {
        this.banche_line = banche_line;
    }

    public String getBanche_fangxiang() {
        return banche_fangxiang;
    }

    public void setBanche_fangxiang(String banche_fangxiang) {
        this.banche_fangxiang = banche_fangxiang;
    }

    public String getBanche_num() {
        return banche_num;
    }

    public void setBanche_num(String banche_num) {
        this.banche_num = banche_num;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getBanche_id() {
        return banche_id;
    }

    public void setBanche_id(String banche_id) {
        this.banche_id = banche_id;
    }

    public int getId() {
        return id;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBanche_number() {
        return banche_number;
    }

    public void setBanche_number(String banche_number) {
        this.banche_number = banche_number;
    }

    /**
     * Ten String parameters follow id in a fixed order: flag, banche_id, name, banche_line,
     * banche_fangxiang, banche_num, banche_rout, banche_number, img, mainTelephone; swapping two
     * still compiles, so callers must keep this order.
     */
    public BanCheListModel(int id, String flag, String banche_id, String name, String banche_line, String banche_fangxiang, String banche_num, String banche_rout, String banche_number,String img, String mainTelephone) {
        this.id = id;
        this.flag = flag;
        this.banche_id = banche_id;
        this.name = name;
        this.banche_line = banche_line;
        this.banche_fangxiang = banche_fangxiang;
        this.banche_num = banche_num;
        this.banche_rout = banche_rout;
        this.banche_number = banche_number;
        this.img = img;
        this.mainTelephone = mainTelephone;
    }

    /**
     * No-argument constructor for reflective creation, as when afinal reads rows back; setters
     * then fill the fields.
     */
    public BanCheListModel() {
    }
}
