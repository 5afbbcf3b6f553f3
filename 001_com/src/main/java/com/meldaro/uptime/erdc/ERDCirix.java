package com.meldaro.uptime.erdc;

//irix requires no tweaking so use the default class 
public class ERDCirix extends PerfERDC {
}
