import java.awt.image.DataBuffer;
import java.awt.image.DataBufferUShort;

// Efecto de plasma
public class Plasma implements Efecto
{
  public void init()
  {
    end();
    
    bOk = true;
    
    // Tabla de 256 colores en 565, el formato de la textura de Roto
    tablaColores = new short[256];
    for(int i=0;i<256;i++)
    {
      int iRojo = (int) (127.5 + 127.5*Math.sin(i*Math.PI/128.0));
      int iVerde = (int) (127.5 + 127.5*Math.sin(i*Math.PI/128.0 + 2.1));
      int iAzul = (int) (127.5 + 127.5*Math.sin(i*Math.PI/128.0 + 4.2));
      tablaColores[i] = (short) (((iRojo>>3)<<11) | ((iVerde>>2)<<5) | (iAzul>>3));
    }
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
    // Does nothing unless both objects are initialised and the frame's lock was free.
    if(isOk() == true && grafico.isOk() == true && grafico.lock() == true)
    {
      try
      {
        DataBuffer dataBuffer = grafico.imgBackBuffer.getRaster().getDataBuffer();
        // The cast needs a back buffer of 16-bit unsigned type.
        final short[] buffer = ((DataBufferUShort) dataBuffer).getData();
      
        // Fase en radianes, como en Roto
        final float fAngulo = ms/100.0f;
        int X,Y,pos;
        double dSenoY;
        // El seno de X no cambia de fila a fila: se calcula una vez por columna
        double dSenoX[] = new double[grafico.iSizeX];
        for(X=0;X<grafico.iSizeX;X++)
        {
          dSenoX[X] = Math.sin(X/31.0 - fAngulo*0.7);
        }
      
        pos = 0;
        for(Y=0;Y<grafico.iSizeY;Y++)
        {
          dSenoY = Math.sin(Y/23.0 + fAngulo);
          for(X=0;X<grafico.iSizeX;X++)
          {
            // Suma de tres senos, de -3 a 3, llevada a un índice de 0 a 255 de la tabla
            buffer[pos++] = tablaColores[(int) ((dSenoX[X] + dSenoY + Math.sin((X+Y)/41.0 + fAngulo*1.3) + 3.0) * 42.5)];
          }
        }
      }
      finally
      {
        grafico.unLock();
      }
    }
    
    return isOk();
  }
  
  short[] tablaColores;
  
  boolean bOk = false;
}
// fin de class
