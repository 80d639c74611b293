/*
 * Transaction name and id carried in transaction payload values.
 */
package com.dramevik.selrotia.iotc.model.payloads;

import lombok.Getter;
import lombok.ToString;

@ToString
@Getter
public class TransactionData {

    private String name;

    private String transactionId;

    public TransactionData(){
    }
}
