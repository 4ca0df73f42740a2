/*
 * Data holder for a list of bank cards. Each Bank entry holds an id, the holder name, the account,
 * bank_name and open_bank as Strings behind plain accessors.
 */
package com.raldeno.workershome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Holds the bank card list. Bank is Serializable; it goes into Intents.
 */
public class BankBean {

    /**
     * Null until setBanklist is called; the getter returns this list itself.
     */
    private List<Bank> banklist;

    public List<Bank> getBanklist() {
        return banklist;
    }

    public void setBanklist(List<Bank> banklist) {
        this.banklist = banklist;
    }

    public static class Bank implements Serializable {

        private String id;
        private String name;
        /**
         * Held as a String, so leading zeros and digit runs longer than any numeric type holds are
         * kept exactly.
         */
        private String account;
        private String bank_name;
        /**
         * open_bank is separate from bank_name, and neither is derived from the other.
         */
        private String open_bank;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public String getOpen_bank() {
            return open_bank;
        }

        public void setOpen_bank(String open_bank) {
            this.open_bank = open_bank;
        }
    }
}
