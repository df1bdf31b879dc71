package com.torvitor.pinsdoctor.component.income.model

//{  "name": "姓名",
//    "idCard": "身份证号",
//    "cardName": "宁波银行",
//    "bank": "NBBANK",
//    "cardType": "DC",
//    "accountNo": "银行卡号",
//    "status": "SUCCESS",
//    "msg": "",
//}
data class CheckBankCardRes(
    val accountNo: String,
    val bank: String,
    val cardName: String,
    val cardType: String,
    val idCard: String,
    val msg: String,
    val name: String,
    val status: String
)
