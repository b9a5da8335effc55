package com.bradalor.hiphone.databackup.bean;

public class GetServerContactNumReply extends DataReply {

    private static final long serialVersionUID = 5034278311605914786L;

    private int number;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
