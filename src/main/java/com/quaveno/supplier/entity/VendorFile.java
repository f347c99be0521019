/*
 * Groups a vendor's file data: a BusDto, a ProDto, a list of Category entries and a TypePO,
 * alongside contact and address fields on the outer class itself. BusDto and ProDto are
 * Serializable and carry their credentials period as long start and end values. TypePO holds a
 * single business type string. ConDtao is a separate Serializable holder of contract text fields.
 */
package com.quaveno.supplier.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class VendorFile {
    public BusDto busDto;
    public ProDto proDto;
    public ArrayList<Category> dtoList;
    public TypePO typePO;

    public static class BusDto implements Serializable{
        public String address;
        public String companyName;
        public String credentialsCode;
        /**
         * The credentials period is a pair of long values; nothing here checks that the start
         * comes before the end.
         */
        public long credentialsEndDate;
        public long credentialsStartDate;
        public long id;
        public String imageUrl;
        public String legalPerson;
        public String licenseCode;
        public String licenseName;
        public String productName;
        public String remark;
        public String uploadedUrl;// 拼接的字段

    }

    /**
     * ProDto carries an image three ways, as imageUrl, imageName and imageId, and nothing here
     * keeps them consistent.
     */
    public static class ProDto implements Serializable{
        public long credentialsEndDate;
        public long credentialsStartDate;
        public long id;
        public String imageName;
        public String imageUrl;
        public String legalPerson;
        public String licenseCode;
        public String productName;
        public String remark;
        public long imageId;
    }

    /**
     * These contact and address fields sit on VendorFile itself, apart from the single address
     * string inside BusDto.
     */
    public String address;
    public String city;
    public String contact;
    public String district;
    public String mobile;
    public String province;

    /**
     * Unlike BusDto and ProDto, TypePO is not declared Serializable.
     */
    public static class TypePO {
        public String businessType;
    }

    /**
     * Holds a contract's code, name, user name and user phone, all as text.
     */
    public static class ConDtao implements Serializable{
        public String contractCode;
        public String contractName;
        public String contractUsername;
        public String contractUsernamePhone;
    }
}
