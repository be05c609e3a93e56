package com.example.port;

// Myapolication 只把它当作字段类型
public class GetJson {

}
