/*
 * Draws a rotating, zooming and warped view of a 256x256 four-colour checker texture into a
 * 640x480 FrameGrafico back buffer. init builds the texture; run, under the frame's lock, turns ms
 * into an angle and derives 16.16 fixed-point step vectors. It then walks every screen pixel,
 * adding those steps plus per-row and per-column wobble, and samples the texture. end only clears
 * bOk, so the texture stays until init replaces it.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferUShort;

// Efecto de volteo
public class Roto implements Efecto
{
  public void init()
  {
    end();
    
    bOk = true;
    
    // Texels are copied as raw shorts, so colours match only when the frame uses this same 565
    // layout.
    imgTextura = new BufferedImage(256, 256, BufferedImage.TYPE_USHORT_565_RGB);
    Graphics grfTexturas = imgTextura.createGraphics();

    grfTexturas.setColor(new Color(0,0,0));
    grfTexturas.fillRect(0,0, 128,128);
    grfTexturas.setColor(new Color(255,0,0));
    grfTexturas.fillRect(128,0, 128,128);
    grfTexturas.setColor(new Color(0,255,0));
    grfTexturas.fillRect(0,128, 128,128);
    grfTexturas.setColor(new Color(0,0,255));
    grfTexturas.fillRect(128,128, 128,128);
    grfTexturas.dispose();
  }
  
  public void end()
  {
    if(isOk() == true)
    {
      bOk = false;
    }
  }
  
  public void finalize() throws Throwable
  {
    end();
    
    super.finalize();
  }
  
  public final boolean isOk()
  {
    return bOk;
  }
  
  public boolean inicio()
  {
    return isOk();
  }
  
  public boolean fin()
  {
    return isOk();
  }
  
  public boolean run(FrameGrafico grafico, int ms)
  {
    // If a repaint holds the lock, this frame is skipped and only isOk is returned.
    if(isOk() == true && grafico.isOk() == true && grafico.lock() == true)
    {
      try
      {
        //variables de 32 bits
        int iYSin,iXCos,iXSin,iYCos,iWarpX1Y1Cos,iWarpX1Y1Sin;
        int iOffRotY,iOffRotX;
        float fAngulo,fZoom;
        int X,Y,pos;
        int iOffSetsX[][] = new int[640][2];
		
        DataBuffer bufferDestino = grafico.imgBackBuffer.getRaster().getDataBuffer();
        final short[] bufferVideo = ((DataBufferUShort) bufferDestino).getData();
		
        DataBuffer dataBuffer = imgTextura.getRaster().getDataBuffer();
        final short[] bufferTexturas = ((DataBufferUShort) dataBuffer).getData();
      
        // The back buffer must be 640 wide and hold at least 640*480 = 307200 shorts.
        final int iAncho = 640;
        final int iAlto = 480;
		 
        fAngulo = ms/100.0f;
      
        // Zoom en punto fijo 16.16
        fZoom = 65536.0f * (float) (Math.sin(fAngulo * 3.7f) + 1.2);
      
        // At ms = 0 the angle is 0 and fZoom is 78643.2, giving iXCos = iYCos = 78643 and iXSin =
        // iYSin = 0.
        iXCos = (int) (Math.cos(fAngulo) * fZoom);
        iYSin = (int) (Math.sin(fAngulo) * fZoom);
        iXSin = (int) (-Math.sin(fAngulo) * fZoom);
        iYCos = (int) (Math.cos(fAngulo) * fZoom);

        // Starts 320 columns and 240 rows back so the screen centre maps to the texture origin; at
        // ms = 0 these are -25165760 and -18874320.
        iWarpX1Y1Cos = -240*iXSin-320*iXCos;
        iWarpX1Y1Sin = -240*iYCos-320*iYSin;

        for(X=0;X<iAncho;X++) 
        {
          // The amplitude is 17*sin(fAngulo) texels in 16.16.
          iOffSetsX[X][0] = (int) (Math.cos( (fAngulo + X) * 4.3 ) * 65536.0 * (17.0*Math.sin(fAngulo)));
          iOffSetsX[X][1] = (int) (Math.sin( (fAngulo + X) * 5.3 ) * 65536.0 * (23.0*Math.sin(fAngulo)));
        }
      
        pos = 0;		  
        for(Y=0;Y<iAlto;Y++) 
        {
          // Each row steps along (iXSin, iYCos) before drawing, each pixel along (iXCos, iYSin).
          iWarpX1Y1Cos += iXSin;
          iWarpX1Y1Sin += iYCos;
          // Row wobble amplitudes are 34 and 27 texels times cos(fAngulo), so they peak where the
          // column wobble, scaled by sin, vanishes.
          iOffRotX = iWarpX1Y1Cos + (int)(Math.cos( (fAngulo+Y) * 7.3 ) * 65536.0 * (34.0*Math.cos(fAngulo)));
          iOffRotY = iWarpX1Y1Sin + (int)(Math.sin( (fAngulo+Y) * 9.2 ) * 65536.0 * (27.0*Math.cos(fAngulo)));
          // Masking with 0xff0000 wraps any coordinate, negative ones included, into 0..255: v =
          // 0x00123456 gives 0x120000>>8 = 4608, row 18 times 256.
          for(X=0;X<iAncho;X++) 
          {
            // Fila de la textura con la parte entera de Y, columna con la de X
            bufferVideo[pos++] = bufferTexturas[ (((iOffRotY+iOffSetsX[X&(256-1)][0])&0xff0000)>>8) + (((iOffRotX+iOffSetsX[X&(256-1)][1])&0xff0000)>>16) ];

            // Increments stay in 16.16, so only bits 16 to 23 reach the lookup.
            iOffRotX += iXCos;
            iOffRotY += iYSin;
          }
        }
      }
      finally
      {
        // Released in finally so a failing frame still lets FrameGrafico.update take the lock and
        // repaint.
        grafico.unLock();
      }
    }
    
    return isOk();
  }
  
  BufferedImage imgTextura;
  
  boolean bOk = false;
}
// fin de class
